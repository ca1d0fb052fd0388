/*
 * Checks the co-occurrence matrix and the texture features taken from it against values worked by
 * hand on two small gray-level grids.
 */
package mahe.lbpfeatureanalyzer.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GetLBPTest
{
	@Test
	public void featuresOfCoOccurrenceMatrices()
	{
		double[][] glcm = GetLBP.subImageGLCMMatrix(new int[][] { { 0, 1 }, { 1, 1 } }, 2, 2);
		assertArrayEquals(new double[] { 0, 0.25 }, glcm[0], 1e-9);
		assertArrayEquals(new double[] { 0.25, 0.5 }, glcm[1], 1e-9);
		// Sum of squares: 0.0625 + 0.0625 + 0.25; contrast counts only the two 0.25 cells one step
		// off the diagonal.
		assertEquals(0.375, GetLBP.getAngular2ndMoment(glcm, 2), 1e-9);
		assertEquals(0.5, GetLBP.getContrast(glcm, 2), 1e-9);
		// -(2 · 0.25 · ln 0.25 + 0.5 · ln 0.5), so the natural log is expected.
		assertEquals(1.5 * Math.log(2), GetLBP.getEntropy(glcm, 2), 1e-9);

		// Rows of equal values give 0.25 on each diagonal cell: perfectly correlated, mean 1.5
		int[][] rows = { { 0, 0, 0, 0 }, { 1, 1, 1, 1 }, { 2, 2, 2, 2 }, { 3, 3, 3, 3 } };
		double[][] diagonal = GetLBP.subImageGLCMMatrix(rows, 4, 4);
		assertEquals(0.25, diagonal[2][2], 1e-9);
		assertEquals(1, GetLBP.getCorrelation(diagonal, 4), 1e-9);
		// Four levels at 0.25 around the mean 1.5: (2.25 + 0.25 + 0.25 + 2.25) / 4.
		assertEquals(1.25, GetLBP.getVariance(diagonal, 4), 1e-9);
	}
}
