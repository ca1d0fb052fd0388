/*
 * Computes texture statistics from grey-level co-occurrence: subImageGLCMMatrix counts
 * horizontally adjacent value pairs in a square block and normalizes the counts into a symmetric
 * probability matrix, and each static get method reduces such a matrix to one number. The mean,
 * variance, shade, prominence and correlation measures share the private getmeans helper, which
 * derives marginal means and standard deviations. The methods read only the first pixelRange rows
 * and columns and keep no state between calls.
 */
package mahe.lbpfeatureanalyzer.app;

/**
 * Texture features computed from a normalized co-occurrence matrix.
 */
class GetLBP {

	double[] means;

	// Returns { meanx, meany, stdx, stdy } from the marginal sums of the matrix
	private static double[] getmeans(double[][] glcm, int pixelRange) {
		double meanx = 0.0, meany = 0.0;
		double[] px = new double[pixelRange];
		double[] py = new double[pixelRange];

		for (int i = 0; i < pixelRange; i++) {
			px[i] = 0.0;
			for (int j = 0; j < pixelRange; j++)
				px[i] += glcm[i][j];
		}

		for (int j = 0; j < pixelRange; j++) {
			py[j] = 0.0;
			for (int i = 0; i < pixelRange; i++)
				py[j] += glcm[i][j];
		}

		for (int i = 0; i < pixelRange; i++) {
			meanx += (i) * px[i];
			meany += (i) * py[i];
		}

		double stdx = 0.0;
		double stdy = 0.0;
		for (int i = 0; i < pixelRange; i++) {
			stdx += Math.pow((i - meanx), 2) * px[i];
			stdy += Math.pow((i - meany), 2) * py[i];
		}
		stdx = Math.sqrt(stdx);
		stdy = Math.sqrt(stdy);

		return new double[] { meanx, meany, stdx, stdy };
	}

	/**
	 * Entries of subImageArray2D must lie in 0 to pixelRange-1 and the block must be at least
	 * gridSize by gridSize, or indexing throws; each pair is added in both orders, so rows {1,2}
	 * and {1,1} give [1][2] = 0.25, [2][1] = 0.25 and [1][1] = 0.5.
	 */
	public static double[][] subImageGLCMMatrix(int[][] subImageArray2D,
			int gridSize, int pixelRange) {
		double[][] glcmMatrix = new double[pixelRange][pixelRange];
		double sum = 0;

		// count horizontally adjacent value pairs in both directions
		for (int x = 0; x < gridSize; x++) {
			for (int y = 0; y < (gridSize - 1); y++) {
				glcmMatrix[subImageArray2D[x][y]][subImageArray2D[x][y + 1]] += 1;
				glcmMatrix[subImageArray2D[x][y + 1]][subImageArray2D[x][y]] += 1;
				// sum counts both increments, so after dividing all entries add up to 1; with
				// gridSize 1 no pair exists, sum stays 0 and every entry becomes NaN.
				sum += 2;
			}
		}

		// normalize the counts
		for (int x = 0; x < pixelRange; x++) {
			for (int y = 0; y < pixelRange; y++) {
				glcmMatrix[x][y] /= sum;
			}
		}

		return glcmMatrix;
	}

	// Calculates the Angular Second Moment
	public static double getAngular2ndMoment(double[][] glcmMatrix,
			int pixelRange) {
		double asm = 0.0;
		for (int i = 0; i < pixelRange; i++) {
			for (int j = 0; j < pixelRange; j++) {
				// Squaring rewards concentration: a single entry of 1 gives 1, while four entries
				// of 0.25 give 0.25.
				asm += (glcmMatrix[i][j] * glcmMatrix[i][j]);
			}
		}

		return asm;
	}

	// Calculates the Inverse Difference Moment(IDM)
	public static double getIDM(double[][] glcmMatrix, int pixelRange) {
		double IDM = 0.0;
		for (int i = 0; i < pixelRange; i++) {
			for (int j = 0; j < pixelRange; j++) {
				// The weight 1/(1+(i-j)^2) is 1 on the diagonal, 0.5 one level apart and 0.2 two
				// levels apart.
				IDM += (glcmMatrix[i][j])
						* (1 / (1 + Math.pow((i - j), 2)));
			}
		}
		return IDM;
	}

	// Calculates the Contrast
	public static double getContrast(double[][] glcmMatrix, int pixelRange) {
		double contrast = 0.0;

		for (int i = 0; i < pixelRange; i++) {
			for (int j = 0; j < pixelRange; j++) {
				// Each pair's share is weighted by the squared level difference, so the diagonal
				// adds nothing and pairs far apart dominate.
				contrast += (Math.pow((i - j), 2) * glcmMatrix[i][j]);
			}
		}

		return contrast;
	}

	// Calculates the Entropy
	public static double getEntropy(double[][] glcmMatrix, int pixelRange) {
		double entropy = 0.0;

		for (int i = 0; i < pixelRange; i++) {
			for (int j = 0; j < pixelRange; j++) {
				// Zero entries are skipped because 0 times log 0 evaluates to NaN in double
				// arithmetic; Math.log is the natural logarithm.
				if (glcmMatrix[i][j] != 0)
					entropy -= ((glcmMatrix[i][j]) * Math.log(glcmMatrix[i][j]));
			}
		}

		return entropy;
	}

	public static double getHomogeneity(double[][] glcmMatrix, int pixelRange) {
		double homogeneity = 0.0;
		for (int i = 0; i < pixelRange; i++) {
			for (int j = 0; j < pixelRange; j++) {
				// Dividing by 1+|i-j| falls off more slowly than the IDM weight: two levels apart
				// it gives 1/3 rather than 0.2.
				homogeneity += (glcmMatrix[i][j] / (1 + Math.abs(i - j)));
			}
		}
		return homogeneity;
	}

	// Calculates the Inertia
	public static double getInertia(double[][] glcmMatrix, int pixelRange) {
		double inertia = 0.0;
		for (int i = 0; i < pixelRange; i++) {
			for (int j = 0; j < pixelRange; j++) {
				// This is the same sum as getContrast, since skipping zero entries removes only
				// terms that are 0.
				if (glcmMatrix[i][j] != 0)
					inertia += Math.pow((i - j), 2) * glcmMatrix[i][j];
			}
		}
		return inertia;
	}

	// Calculates the variance
	public static double getVariance(double[][] glcmMatrix, int pixelRange) {
		double variance = 0.0, mean = 0.0;
		// Each getmeans call recomputes the marginals from the whole matrix.
		double meanx = getmeans(glcmMatrix, pixelRange)[0];
		double meany = getmeans(glcmMatrix, pixelRange)[1];
		// The variance is taken around the average of the marginal means.
		mean = (meanx + meany) / 2.0;
		for (int i = 0; i < pixelRange; i++) {
			for (int j = 0; j < pixelRange; j++) {
				// Only the row index enters (i-mean), so weighting by the full matrix amounts to
				// weighting by the row marginal.
				variance += Math.pow((i - mean), 2) * glcmMatrix[i][j];
			}
		}
		return variance;
	}

	// Calculates the Shade
	public static double getShade(double[][] glcmMatrix, int pixelRange) {
		double shade = 0.0;
		double meanx = getmeans(glcmMatrix, pixelRange)[0];
		double meany = getmeans(glcmMatrix, pixelRange)[1];
		for (int i = 0; i < pixelRange; i++) {
			for (int j = 0; j < pixelRange; j++) {
				// The cube keeps the sign, so mass lying above or below meanx+meany pushes the sum
				// positive or negative.
				shade += Math.pow((i + j - meanx - meany), 3)
						* (glcmMatrix[i][j]);
			}
		}

		return shade;
	}

	// Calculates the Prominence
	public static double getProminence(double[][] glcmMatrix, int pixelRange) {
		double prominence = 0.0;
		double meanx = getmeans(glcmMatrix, pixelRange)[0];
		double meany = getmeans(glcmMatrix, pixelRange)[1];
		for (int i = 0; i < pixelRange; i++) {
			for (int j = 0; j < pixelRange; j++) {
				// The fourth power is never negative and stresses entries far from meanx+meany
				// much more than near ones.
				prominence += Math.pow((i + j - meanx - meany), 4)
						* glcmMatrix[i][j];
			}
		}

		return prominence;
	}

	// Calculates the Correlation
	public static double getCorrelation(double[][] glcmMatrix, int pixelRange) {
		double correlation = 0.0;
		double meanx = getmeans(glcmMatrix, pixelRange)[0];
		double meany = getmeans(glcmMatrix, pixelRange)[1];
		double stdevx = getmeans(glcmMatrix, pixelRange)[2];
		double stdevy = getmeans(glcmMatrix, pixelRange)[3];
		for (int i = 0; i < pixelRange; i++) {
			for (int j = 0; j < pixelRange; j++) {
				// When every pair has the same value both deviations are 0 and the diagonal term
				// becomes 0/0, so the result is NaN.
				correlation += ((i - meanx) * (j - meany) / (stdevx * stdevy))
						* (glcmMatrix[i][j]);
			}
		}

		return correlation;
	}

}
