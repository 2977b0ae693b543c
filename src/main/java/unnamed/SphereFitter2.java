/*
 * Fits spheres to 3D points and uses those fits to detect a sphere near a query position in a
 * scene. Several estimators are offered: an eigenvector fit of the lifted points (x, y, z,
 * x²+y²+z²), an algebraic 5×5 eigenproblem, an exact sphere through four points, and a linear
 * least-squares centre that seeds the base Fitter's iterative solve, which works through evaluate,
 * residual and distanceToSphere. Sphere parameters travel as a four-element array [centreX,
 * centreY, centreZ, radius], as built by toVector4, and raw point arrays are packed as x, y, z
 * triples. runSolve parses options and calls solveWithLimits, which collects and grows points
 * around the query, fits and refines them and checks plausibility; runSolve then stores the
 * resulting sphere item in the document.
 */
package unnamed;

import Jama.EigenvalueDecomposition;
import Jama.Matrix;

import geometry.Point3;
import geometry.Scale;
import geometry.Tuple3;
import geometry.Vector3;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.jogamp.vecmath.Tuple3d;

public class SphereFitter2 extends Fitter
{
	public static final double TOLERANCE = 0.1;
	
	/**
	 * Point limit returned by getMaxPoints.
	 */
	public static final int MAX_POINTS = 100003;
	
	public static final int FLAG_ONE = 1;
	public static final int FLAG_TWO = 2;
	public static final int FLAG_FOUR = 4;
	
	/**
	 * Values passed to evaluate as n, one per parameter in the [x, y, z, radius] layout.
	 */
	public static final int MODE_ZERO = 0;
	public static final int MODE_ONE = 1;
	public static final int MODE_TWO = 2;
	public static final int MODE_THREE = 3;
	
	@Override
	public int getMaxPoints()
	{
		return MAX_POINTS;
	}
	
	/**
	 * Each new fitter starts with FLAG_FOUR set through the base class.
	 */
	public SphereFitter2()
	{
		super();
		
		setFlags(FLAG_FOUR);
	}
	
	/**
	 * Signed gap between the value passed as radius and the fitted radius in center[3]. When
	 * radius is the point's distance from the centre, as distanceToSphere computes it, a result of
	 * 0.2 means the point lies 0.2 outside the sphere.
	 */
	@Override
	public double residual(double x, double y, double z, double[] center, double[] unused, double radius)
	{
		return radius - center[3];
	}
	
	/**
	 * Euclidean distance from (x, y, z) to the centre in center[0..2]; the radius slot is not
	 * read. Example: point (3, 4, 0) with the centre at the origin gives 5.
	 */
	@Override
	public double distanceToSphere(double x, double y, double z, double[] center, double[] unused)
	{
		double a = center[0], b = center[1], c = center[2];
		
		return Math.sqrt((x-a)*(x-a) + (y-b)*(y-b) + (z-c)*(z-c));
	}
	
	/**
	 * Returns one entry of a point's Jacobian row, chosen by n. Modes zero to two give the entry
	 * for a centre coordinate and mode three the entry for the radius; any other n yields 0. The
	 * radius argument divides the centre entries, so it must be non-zero.
	 */
	@Override
	public double evaluate(int n, double x, double y, double z, double[] center, double[] unused, double radius)
	{
		double a = center[0], b = center[1], c = center[2], d = center[3];
		
		switch(n)
		{
		case MODE_ZERO:
			return gradientX(x, y, z, a, b, c, d, radius);
		case MODE_ONE:
			return gradientY(x, y, z, a, b, c, d, radius);
		case MODE_TWO:
			return gradientZ(x, y, z, a, b, c, d, radius);
		case MODE_THREE:
			return constantTerm(x, y, z, a, b, c, d);
		}
		return 0.0;
	}
	
	/**
	 * When radius equals the point's distance from (a, b, c), (a − x)/radius is the partial
	 * derivative of that distance with respect to a. Example: point (3, 0, 0), centre at the
	 * origin and distance 3 give −1.
	 */
	private static double gradientX(double x, double y, double z, double a, double b, double c, double d, double radius)
	{
		return (a - x) / radius;
	}
	
	/**
	 * gradientY and gradientZ follow gradientX for the other two axes.
	 */
	private static double gradientY(double x, double y, double z, double a, double b, double c, double d, double radius)
	{
		return (b - y) / radius;
	}
	
	private static double gradientZ(double x, double y, double z, double a, double b, double c, double d, double radius)
	{
		return (c - z) / radius;
	}
	
	/**
	 * Derivative of distance minus radius with respect to the radius, which is −1 for every point.
	 */
	private static double constantTerm(double x, double y, double z, double a, double b, double c, double d)
	{
		return -1.0;
	}

	/**
	 * Writes the lifted vector (x, y, z, x²+y²+z²) of one point into the four slots of accum. With
	 * includeGradient and marks present, it adds these values to the running sums in accum and
	 * returns. In every other case it overwrites accum with the point's own vector, which is what
	 * buildScatterMatrix asks for by passing false.
	 */
	private static void accumulateSample(double px, double py, double pz, boolean includeGradient, double[] accum)
	{
		String[] marks = getMarks();
		
		if(includeGradient)
		{
			accum[0] += px;
			accum[1] += py;
			accum[2] += pz;
			
			accum[3] += px*px + py*py + pz*pz;
			
			if(marks != null)
			{
				return;
			}
		}
		
		accum[0] = px;
		accum[1] = py;
		accum[2] = pz;
		
		accum[3] = px*px + py*py + pz*pz;
	}
	
	/**
	 * Fills centroidVector with the mean lifted vector (mean x, y, z and mean squared norm) of the
	 * first pointCount points by zeroing it, summing through accumulateSample, then dividing. With
	 * pointCount 0 it stops after zeroing, so there is no division by zero. centroidVector must
	 * have length 4, and points must hold at least 3·pointCount entries.
	 */
	private static void accumulateMean(double[] points, int pointCount, double[] centroidVector)
	{
		String[] marks = getMarks();
		
		// Without marks, each loop runs its body once before testing its condition.
		boolean skipCheck = marks == null;
		for(int i = 0; skipCheck || i < centroidVector.length; i++)
		{
			skipCheck = false;
			centroidVector[i] = 0.0;
		}
		
		if(pointCount == 0)
		{
			return;
		}
		
		skipCheck = marks == null;
		for(int i = 0; skipCheck || i < pointCount; i++)
		{
			skipCheck = false;
			
			double px = points[3*i + 0];
			double py = points[3*i + 1];
			double pz = points[3*i + 2];
			
			accumulateSample(px, py, pz, true, centroidVector);
		}
		
		skipCheck = marks == null;
		for(int i = 0; skipCheck || i < centroidVector.length; i++)
		{
			skipCheck = false;
			centroidVector[i] /= pointCount;
		}
	}
	
	/**
	 * Covariance of the lifted vectors. Each point's (x, y, z, |p|²) has the mean from
	 * accumulateMean subtracted, the outer products are summed over the upper triangle and
	 * mirrored to the lower, and the total is divided by pointCount. Points on a sphere lie on a
	 * hyperplane in this lifted space, so the eigenvector of the smallest eigenvalue of this
	 * symmetric 4×4 matrix is that hyperplane's normal.
	 */
	private static Matrix buildScatterMatrix(double[] points, int pointCount)
	{
		double[] meanVector = new double[4];
		accumulateMean(points, pointCount, meanVector);
		
		String[] marks = getMarks();
		
		double[][] scatter = new double[4][4];

		boolean skipCheck = marks == null;
		for(int r = 0; skipCheck || r < 4; r++)
		{
			skipCheck = false;
			
			boolean skipCheck2 = marks == null;
			for(int c = 0; skipCheck2 || c < 4; c++)
			{
				skipCheck2 = false;
				scatter[r][c] = 0.0;
			}
		}
		
		double[] sample = new double[4];
		double[] delta = new double[4];
		
		skipCheck = marks == null;
		for(int i = 0; skipCheck || i < pointCount; i++)
		{
			skipCheck = false;
			
			double px = points[3*i + 0];
			double py = points[3*i + 1];
			double pz = points[3*i + 2];

			accumulateSample(px, py, pz, false, sample);
			
			boolean skipCheck2 = marks == null;
			for(int j = 0; skipCheck2 || j < sample.length; j++)
			{
				skipCheck2 = false;
				delta[j] = sample[j] - meanVector[j];
			}
			
			scatter[0][0] += delta[0]*delta[0];
			scatter[0][1] += delta[0]*delta[1];
			scatter[0][2] += delta[0]*delta[2];
			scatter[0][3] += delta[0]*delta[3];
			
			scatter[1][1] += delta[1]*delta[1];
			scatter[1][2] += delta[1]*delta[2];
			scatter[1][3] += delta[1]*delta[3];
			
			scatter[2][2] += delta[2]*delta[2];
			scatter[2][3] += delta[2]*delta[3];
			
			scatter[3][3] += delta[3]*delta[3];
		}
		
		scatter[1][0] = scatter[0][1];
		scatter[2][0] = scatter[0][2];
		scatter[3][0] = scatter[0][3];
		
		scatter[2][1] = scatter[1][2];
		scatter[3][1] = scatter[1][3];
		
		scatter[3][2] = scatter[2][3];
		
		skipCheck = marks == null;
		for(int r = 0; skipCheck || r < 4; r++)
		{
			skipCheck = false;
			
			boolean skipCheck2 = marks == null;
			for(int c = 0; skipCheck2 || c < 4; c++)
			{
				skipCheck2 = false;
				scatter[r][c] /= pointCount;
			}
		}
		
		return new Matrix(scatter);
	}
	
	/**
	 * Root mean square of each point's distance to sphereCenter minus radius, so a perfect fit
	 * gives 0. Example: two points at distances 3 and 1 with radius 2 give residuals 1 and −1, a
	 * mean square of 1 and a result of 1.
	 */
	public static double rmsError(Point3 sphereCenter, double radius, double[] points, int pointCount)
	{
		String[] marks = getMarks();
		
		double mse = 0.0;
		
		boolean skipCheck = marks == null;
		for(int i = 0; skipCheck || i < pointCount; i++)
		{
			skipCheck = false;
			
			double px = points[3*i + 0];
			double py = points[3*i + 1];
			double pz = points[3*i + 2];
			
			// dSq holds the plain distance here; the next two lines turn it into the squared
			// residual.
			double dSq = Math.sqrt((px - sphereCenter.x)*(px - sphereCenter.x) + (py - sphereCenter.y)*(py - sphereCenter.y) + (pz - sphereCenter.z)*(pz - sphereCenter.z));
			
			dSq -= radius;
			dSq *= dSq;
			
			mse += dSq;
		}
		mse /= pointCount;
		
		return Math.sqrt(mse);
	}
	
	/**
	 * Fits the lifted-space hyperplane n·(x, y, z, |p|²) = n·mean, where n = (AA, BB, CC, DD) is
	 * the scatter matrix's eigenvector for the smallest eigenvalue. Dividing by DD and completing
	 * the square gives centre −(AA, BB, CC)/(2·DD) and r² = (AA²+BB²+CC² + 4·DD·(n·mean))/(4·DD²).
	 * Returns null when the decomposition or D is null, or when DD is within
	 * SearchSettings.epsilon of zero, where the points fit a plane rather than a sphere. The map
	 * holds true, the centre, the radius and the RMS error.
	 */
	public static PropertyMap fitSphereEigen(double[] points, int pointCount)
	{
		String[] marks = getMarks();
		
		Matrix A = buildScatterMatrix(points, pointCount);
		
		EigenvalueDecomposition decomposition = A.eig();
		
		if(decomposition == null)
		{
			return null;
		}
		
		Matrix D = decomposition.getD();
		if(D == null)
		{
			return null;
		}
		
		double[] diagonal = new double[4];
		
		boolean skipCheck = marks == null;
		for(int i = 0; skipCheck || i < 4; i++)
		{
			skipCheck = false;
			diagonal[i] = D.get(i, i);
		}
		
		// The smallest eigenvalue is chosen by signed value, since a covariance matrix has no
		// negative eigenvalues to confuse the choice.
		double minDiagonal = Double.POSITIVE_INFINITY;
		int minDiagonalIndex = -1;
		
		skipCheck = marks == null;
		for(int i = 0; skipCheck || i < 4; i++)
		{
			skipCheck = false;
			
			if(diagonal[i] < minDiagonal)
			{
				minDiagonal = diagonal[i];
				minDiagonalIndex = i;
			}
		}
		
		double[] eigenVectorAssociatedWithSmallestEigenvalue = new double[4];
		
		// Column minDiagonalIndex of V is the eigenvector paired with D's diagonal entry at that
		// index.
		Matrix V = decomposition.getV();
		
		skipCheck = marks == null;
		for(int i = 0; skipCheck || i < 4; i++)
		{
			skipCheck = false;
			eigenVectorAssociatedWithSmallestEigenvalue[i] = V.get(i, minDiagonalIndex);
		}
		
		double AA = eigenVectorAssociatedWithSmallestEigenvalue[0];
		double BB = eigenVectorAssociatedWithSmallestEigenvalue[1];
		double CC = eigenVectorAssociatedWithSmallestEigenvalue[2];
		double DD = eigenVectorAssociatedWithSmallestEigenvalue[3];
		
		if(Math.abs(DD) < SearchSettings.epsilon)
		{
			return null;
		}
		
		// The mean is computed again because buildScatterMatrix keeps its copy local.
		double[] meanVector = new double[4];
		accumulateMean(points, pointCount, meanVector);
		
		double dotProduct = 0.0;
		
		skipCheck = marks == null;
		for(int i = 0; skipCheck || i < 4; i++)
		{
			skipCheck = false;
			dotProduct += meanVector[i] * eigenVectorAssociatedWithSmallestEigenvalue[i];
		}
		
		// Example: the unit sphere centred at (1, 0, 0) is |p|² − 2x = 0, so n is proportional to
		// (−2, 0, 0, 1) and n·mean = 0. The centre is −(−2)/(2·1) = 1 on x, and r² = (4 + 0)/4 =
		// 1. Any scaling of n cancels out.
		double scalingFactor = -1.0 / (2.0 * DD);
		
		double sphereCenterX = scalingFactor * AA;
		double sphereCenterY = scalingFactor * BB;
		double sphereCenterZ = scalingFactor * CC;
		
		Point3 sphereCenter = new Point3(sphereCenterX, sphereCenterY, sphereCenterZ);
		
		double radius = Math.sqrt(AA*AA + BB*BB + CC*CC + 4.0 * dotProduct * DD);
		radius /= 2.0 * Math.abs(DD);
		
		PropertyMap result = new PropertyMap();
		
		result.put(lookupStrings[40], true);
		result.put(lookupStrings[19], sphereCenter);
		result.put(lookupStrings[64], radius);
		
		result.put(lookupStrings[28], rmsError(sphereCenter, radius, points, pointCount));
		
		return result;
	}
	
	/**
	 * Builds (S·C)/n. S is the 5×5 sum of outer products of each point's row (x, y, z, 1, e), with
	 * e = |p|²/2. C is the identity on the first three coordinates and swaps the last two with a
	 * sign change. C is its own inverse, so S·C equals S·C⁻¹. For v = (A, B, C, 1, E), C·v = (A,
	 * B, C, −E, −1), and a row's product with that is A·x + B·y + C·z − E − e, which is zero on
	 * the sphere with centre (A, B, C) and r² = A²+B²+C² − 2E.
	 */
	private static Matrix buildConstraintMatrix(double[] points, int pointCount)
	{
		double xx = 0.0, yy = 0.0, zz = 0.0;
		double xy = 0.0, xz = 0.0, yz = 0.0;
		double x = 0.0, y = 0.0, z = 0.0;
		
		double xw = 0.0, yw = 0.0, zw = 0.0;
		double w = 0.0;
		
		double ww = 0.0;
		
		String[] marks = getMarks();
		
		boolean skipCheck = marks == null;
		for(int i = 0; skipCheck || i < pointCount; i++)
		{
			skipCheck = false;
			
			double px = points[3*i + 0];
			double py = points[3*i + 1];
			double pz = points[3*i + 2];
			
			double pxx = px*px;
			double pyy = py*py;
			double pzz = pz*pz;
			
			// Halving the squared norm keeps the sphere equation linear in the unknowns with a
			// unit coefficient on e.
			double e = (pxx + pyy + pzz)/2.0;
			
			xx += pxx;
			yy += pyy;
			zz += pzz;
			
			xy += px*py;
			xz += px*pz;
			yz += py*pz;
			
			x += px;
			y += py;
			z += pz;
			
			xw += e*px;
			yw += e*py;
			zw += e*pz;
			
			w += e;
			
			ww += e*e;
		}
		
		// S is symmetric; entry [3][3] is the point count because the constant 1 squared sums to
		// pointCount.
		double S[][] = new double[5][5];
		S[0][0] = xx;
		S[1][0] = xy;
		S[2][0] = xz;
		S[3][0] = x;
		S[4][0] = xw;
		
		S[0][1] = xy;
		S[1][1] = yy;
		S[2][1] = yz;
		S[3][1] = y;
		S[4][1] = yw;
		
		S[0][2] = xz;
		S[1][2] = yz;
		S[2][2] = zz;
		S[3][2] = z;
		S[4][2] = zw;
		
		S[0][3] = x;
		S[1][3] = y;
		S[2][3] = z;
		S[3][3] = pointCount;
		S[4][3] = w;
		
		S[0][4] = xw;
		S[1][4] = yw;
		S[2][4] = zw;
		S[3][4] = w;
		S[4][4] = ww;
		
		double[][] C = new double[5][5];
		C[0][0] = 1.0;
		C[1][1] = 1.0;
		C[2][2] = 1.0;
		
		C[3][4] = -1.0;
		C[4][3] = -1.0;
		
		double[][] CInvS = new double[5][5];
		
		skipCheck = marks == null;
		// Plain triple loop for the 5×5 product, with each entry divided by pointCount so the
		// matrix is a mean rather than a sum.
		for(int row = 0; skipCheck || row < 5; row++)
		{
			skipCheck = false;
			
			boolean skipCheck2 = marks == null;
			for(int col = 0; skipCheck2 || col < 5; col++)
			{
				skipCheck2 = false;
				
				CInvS[row][col] = 0.0;
				
				boolean skipCheck3 = marks == null;
				for(int cell = 0; skipCheck3 || cell < 5; cell++)
				{
					skipCheck3 = false;
					CInvS[row][col] += S[row][cell] * C[cell][col];
				}
				CInvS[row][col] /= pointCount;
			}
		}
		
		return new Matrix(CInvS);
	}
	
	/**
	 * Takes the eigenvector of buildConstraintMatrix whose eigenvalue is smallest in magnitude and
	 * scales it so its fourth entry is 1, giving (A, B, C, 1, E). The centre is then (A, B, C) and
	 * r² = A²+B²+C² − 2E. The matrix is generally not symmetric and the wanted eigenvalue lies
	 * near zero with either sign, which is why magnitude decides. Returns null if the
	 * decomposition or D is null, or if the fourth entry is below SearchSettings.epsilon in
	 * magnitude.
	 */
	public static PropertyMap fitSphereAlgebraic(double[] points, int pointCount)
	{
		String[] marks = getMarks();
		
		Matrix matrix = buildConstraintMatrix(points, pointCount);

		EigenvalueDecomposition fullDecomposition = matrix.eig();
		
		if(fullDecomposition == null)
		{
			return null;
		}
		
		Matrix D = fullDecomposition.getD();
		
		if(D == null)
		{
			return null;
		}
		
		double[] diagonalVector = new double[5];
		
		boolean skipCheck = marks == null;
		for(int i = 0; skipCheck || i < 5; i++)
		{
			skipCheck = false;
			diagonalVector[i] = D.get(i, i);
		}
		
		double minMagnitude = Double.POSITIVE_INFINITY;
		int maxZeroIndex = -1;
		
		skipCheck = marks == null;
		for(int i = 0; skipCheck || i < 5; i++)
		{
			skipCheck = false;
			
			double magnitude = Math.abs(diagonalVector[i]);
			
			if(magnitude < minMagnitude)
			{
				minMagnitude = magnitude;
				maxZeroIndex = i;
			}
		}
		
		double[] maxZeroVector = new double[5];
		
		Matrix V = fullDecomposition.getV();
		
		skipCheck = marks == null;
		for(int i = 0; skipCheck || i < 5; i++)
		{
			skipCheck = false;
			
			double entry = V.get(i, maxZeroIndex);
			maxZeroVector[i] = entry;
		}
		
		if(Math.abs(maxZeroVector[3]) < SearchSettings.epsilon)
		{
			return null;
		}
		
		maxZeroVector[0] /= maxZeroVector[3];
		maxZeroVector[1] /= maxZeroVector[3];
		maxZeroVector[2] /= maxZeroVector[3];
		
		maxZeroVector[4] /= maxZeroVector[3];
		
		maxZeroVector[3] = 1.0;
		
		double A = maxZeroVector[0];
		double B = maxZeroVector[1];
		double C = maxZeroVector[2];
		double E = maxZeroVector[4];
		
		double sphereCenterX = A;
		double sphereCenterY = B;
		double sphereCenterZ = C;
		
		double sphereCenterXSq = sphereCenterX * sphereCenterX;
		double sphereCenterYSq = sphereCenterY * sphereCenterY;
		double sphereCenterZSq = sphereCenterZ * sphereCenterZ;
		
		// Example: a sphere centred at (1, 0, 0) with radius 1 has E = (|c|² − r²)/2 = 0. After
		// scaling, the vector is (1, 0, 0, 1, 0) and r² = 1 − 0 = 1.
		double radiusSq = sphereCenterXSq + sphereCenterYSq + sphereCenterZSq - 2.0 * E;
		
		Point3 fitSphereCenter = new Point3(sphereCenterX, sphereCenterY, sphereCenterZ);
		
		// A negative radiusSq gives NaN from Math.sqrt, and that value passes into the map and
		// into rmsError.
		double radius = Math.sqrt(radiusSq);
		
		PropertyMap result = new PropertyMap();
		
		result.put(lookupStrings[24], true);
		result.put(lookupStrings[3], fitSphereCenter);
		result.put(lookupStrings[15], radius);

		result.put(lookupStrings[26], rmsError(fitSphereCenter, radius, points, pointCount));
		
		return result;
	}
	
	/**
	 * Table of 66 strings filled once by the static block below and read by index for result-map
	 * keys, option names, log lines and console output.
	 */
	private static final String[] lookupStrings;
	static
	{
		String[] strings = new String[66];
		
		int nextIndex = 0;
		
		String encoded = "";
		int encodedLength = "".length();
		
		int chunkLength = 8;
		int position = -1;
		int key = 77;
		boolean secondPart = false;

		// Each pass turns one chunk of the current text into a table entry. Every character is
		// XORed with the key combined with a mask chosen by its position modulo 7, and the
		// character after the chunk gives the next chunk's length. When the first part is used up,
		// the loop switches once to a second part with its own key and starting length. When the
		// current text is empty, every remaining slot is filled instead.
		while(true)
		{
			if(encoded.isEmpty())
			{
				java.util.Arrays.fill(strings, nextIndex, strings.length, "");
				break;
			}
			position++;
			
			char[] asChars = encoded.substring(position, position + chunkLength).toCharArray();
			
			// A chunk is always decoded at least once, even when it is one character long.
			int i = 0;
			do
			{
				int mask;
				
				switch(i % 7)
				{
				case 0:
					mask = 1;
					break;
				case 1:
					mask = 66;
					break;
				case 2:
					mask = 27;
					break;
				case 3:
					mask = 86;
					break;
				case 4:
					mask = 25;
					break;
				case 5:
					mask = 30;
					break;
				default:
					mask = 38;
					break;
				}
				
				asChars[i] = (char) (asChars[i] ^ (key ^ mask));
				i++;
			} while(i < asChars.length);
			
			strings[nextIndex++] = new String(asChars).intern();
			
			position += chunkLength;
			
			if(position < encodedLength)
			{
				chunkLength = encoded.charAt(position);
				continue;
			}
			
			if(secondPart)
			{
				break;
			}
			
			secondPart = true;
			encoded = "";
			encodedLength = "".length();
			chunkLength = 6;
			position = -1;
			key = 34;
		}
			
		lookupStrings = strings;
	}
	
	/** The same fit from a centre given in the program's double coordinates. */
	public static Fitter fitFromPoints(Geometry2.Point3 sphereCenter, double radius, List<Waypoint> pointObservations, short[] weights)
	{
		return fitFromPoints(new Point3(sphereCenter.x, sphereCenter.y, sphereCenter.z), radius, pointObservations, weights);
	}

	/**
	 * Seeds a new fitter with the given sphere and runs the base Fitter's fit on the observations,
	 * then returns that fitter. Returns null for a null centre or an empty list. unknowns has one
	 * slot per observation, and weights may be null, as refineFit and main pass it.
	 */
	public static Fitter fitFromPoints(Point3 sphereCenter, double radius, List<Waypoint> pointObservations, short[] weights)
	{
		if(sphereCenter == null || Checks.isEmpty(pointObservations))
		{
			return null;
		}
		
		Fitter sphereFitter = new SphereFitter2();
		 
		double[] initialGuessArray = toVector4(sphereCenter.x, sphereCenter.y, sphereCenter.z, radius);
		sphereFitter.setParameters(initialGuessArray);
		
		double[] unknowns = new double[pointObservations.size()];
		sphereFitter.fit(pointObservations, weights, unknowns);
		
		return sphereFitter;
	}
	
	/**
	 * Packs a sphere as [x, y, z, radius]. Every getParameters() reader in this class takes
	 * indices 0 to 2 as the centre and 3 as the radius.
	 */
	public static double[] toVector4(double x, double y, double z, double radius)
	{
		double[] coordinatePlusRadiusArray = new double[4];
		
		coordinatePlusRadiusArray[0] = x;
		coordinatePlusRadiusArray[1] = y;
		coordinatePlusRadiusArray[2] = z;
		
		coordinatePlusRadiusArray[3] = radius;
		
		return coordinatePlusRadiusArray;
	}
	
	/**
	 * Detects one sphere around queryPosition and adds it to the document. The steps run in this
	 * order: build a SolveContext from the SearchSettings limits, show progress, parse options
	 * when input is a String, submit an ongoing detection job, call solveWithLimits with density 2
	 * and release every Bucket left in existingChunks. It then either reports failure, or builds,
	 * names and stores the sphere item and reports success. Returns null on success; on failure it
	 * returns null too, unless the option setting giveUpAndMerge was given, in which case it
	 * returns a table string.
	 */
	public static String runSolve(List<Observation> pointsList, Point3 queryPosition, Vector3 queryRay, ItemModel itemModel, int speed, boolean flag1, int flag2, String itemName, Object input, FileDetails groupDetails, int someCount)
	{
		boolean useLimits = SearchSettings.useLimits;
		double primaryLimit = SearchSettings.primaryLimit;
		double secondaryLimit = SearchSettings.secondaryLimit;
		
		SolveContext preProcessAndInitialFit = new SolveContext(useLimits, primaryLimit, secondaryLimit);
		
		String[] marks = getMarks();
		
		preProcessAndInitialFit.queryPosition = queryPosition;
		preProcessAndInitialFit.queryRay = queryRay;
		
		preProcessAndInitialFit.itemModel = itemModel;
		
		preProcessAndInitialFit.setObservations(pointsList);
		
		preProcessAndInitialFit.itemName = itemName;
		
		// Progress comes from the main window when one exists; otherwise LoadingProgress.show and
		// hide receive null.
		preProcessAndInitialFit.progress = App.getMainWindow() != null ? App.getMainWindow().getProgress() : null;
		
		LoadingProgress.show(preProcessAndInitialFit.progress, Messages.get(lookupStrings[58], new Object[0]));
		preProcessAndInitialFit.progressMax = 100.0F;
		
		if(preProcessAndInitialFit.progress != null)
		{
			preProcessAndInitialFit.progress.setActive(true);
		}
		
		boolean giveUpAndMerge = false;
		
		boolean runFullFit = true;
		
		boolean isNormal = false;
		
		boolean advanced = false;
		
		double multiMax = 2.0;
		
		boolean addToCatalog = false;
		
		// Keys are lowercased and compared with table entries, and unknown keys are skipped. A
		// boolean option becomes true when given with no value or an empty value. So runFullFit,
		// true by default, turns false only when given a non-empty value such as "no".
		if(input instanceof String)
		{
			PropertyMap parms = GuidePainter.parseOptions((String) input);
			
			if(parms != null)
			{
				Iterator<?> entryIterator = parms.entries().iterator();
				
				boolean skipCheck = marks == null;
				while(skipCheck || entryIterator.hasNext())
				{
					skipCheck = false;
					
					Map.Entry<?, ?> kvEntry = (Map.Entry<?, ?>) entryIterator.next();
					String key = (String) kvEntry.getKey();
					String value = (String) kvEntry.getValue();
					
					String lowerKey = key.toLowerCase();
					
					int option;
					if(lowerKey.equals(lookupStrings[29]))
					{
						option = 0;
					} else if(lowerKey.equals(lookupStrings[0]))
					{
						option = 1;
					} else if(lowerKey.equals(lookupStrings[31]))
					{
						option = 2;
					} else if(lowerKey.equals(lookupStrings[45]))
					{
						option = 3;
					} else if(lowerKey.equals(lookupStrings[65]))
					{
						option = 4;
					} else if(lowerKey.equals(lookupStrings[35]))
					{
						option = 5;
					} else if(lowerKey.equals(lookupStrings[46]))
					{
						option = 6;
					} else if(lowerKey.equals(lookupStrings[62]))
					{
						option = 7;
					} else {
						continue;
					}
					
					// Without marks, an option falls through to all the following ones.
					switch(option)
					{
						case 0:
							giveUpAndMerge = value == null || "".equals(value);
							if(marks != null)
							{
								break;
							}
						case 1:
							runFullFit = value == null || "".equals(value);
							if(marks != null)
							{
								break;
							}
						case 2:
							isNormal = value == null || "".equals(value);
							if(marks != null)
							{
								break;
							}
						case 3:
							advanced = value == null || "".equals(value);
							if(marks != null)
							{
								break;
							}
						case 4:
							multiMax = NumberParser.parse(value, multiMax);
							if(marks != null)
							{
								break;
							}
						// Either limit option turns useLimits on, and only then are the limits
						// copied into the context below.
						case 5:
							useLimits = true;
							primaryLimit = NumberParser.parse(value, primaryLimit);
							if(marks != null)
							{
								break;
							}
						case 6:
							useLimits = true;
							secondaryLimit = NumberParser.parse(value, secondaryLimit);
							if(marks != null)
							{
								break;
							}
						case 7:
							addToCatalog = value == null || "".equals(value);
							break;
					}
				}
				
				if(useLimits)
				{
					preProcessAndInitialFit.limits.set(useLimits, primaryLimit, secondaryLimit);
				}
			}
		}
		
		// A DETECT job with ONGOING status goes first; the failure and success paths each submit a
		// new Detection carrying the final status.
		Detection detectionJob = new Detection();
		detectionJob.setType(JobType.DETECT);
		detectionJob.setStatus(Status.ONGOING);
		
		Scheduler.submit(new Job(detectionJob));
		
		Map<Bucket, Bucket> existingChunks = new HashMap<>();
		
		// pointsAsWaypoints stays null and is passed as the extra point list to both
		// solveWithLimits and fitNested.
		List<Measurement> pointsAsWaypoints = null;
		
		// The item's name is a table prefix followed by someCount.
		String indexString = new StringBuilder(lookupStrings[42]).append(someCount).toString();

		// flag1 and flag2 reach solveWithLimits as its isNormal and segmentSplit parameters, and
		// density 2 selects the refine-loop branch there.
		Fitter outerFitter = solveWithLimits(preProcessAndInitialFit, pointsAsWaypoints, flag1, flag2, groupDetails, (float) multiMax, 2, existingChunks, speed);
		
		// Cached chunks are released once solving ends, before either outcome is handled.
		Iterator<Map.Entry<Bucket, Bucket>> chunkIterator = existingChunks.entrySet().iterator();
		
		boolean skipCheck = marks == null;
		while(skipCheck || chunkIterator.hasNext())
		{
			skipCheck = false;
			
			Bucket nextChunk = chunkIterator.next().getValue();
			
			if(nextChunk != null)
			{
				nextChunk.release();
			}
		}
		
		if(outerFitter == null)
		{
			detectionJob = new Detection();
			detectionJob.setType(JobType.DETECT);
			detectionJob.setStatus(Status.DONE_FAIL);
			
			Scheduler.submit(new Job(detectionJob));
			
			AppLog.logger.error(lookupStrings[1]);
			
			LoadingProgress.hide(preProcessAndInitialFit.progress);
			
			if(giveUpAndMerge)
			{
				return lookupStrings[11];
			}
			return null;
		}
		
		// groupDetails decides the model when it is given, otherwise the context's own model is
		// used; solveWithLimits makes the same choice.
		ItemModel applicableItemModel = groupDetails != null ? groupDetails.getItemModel() : preProcessAndInitialFit.itemModel;
		
		SphereItem outerItem = new SphereItem(null, applicableItemModel);
		
		double[] resultArray = outerFitter.getParameters();
		
		outerItem.setCenter(new Point3(resultArray[0], resultArray[1], resultArray[2]), applicableItemModel, false);
		
		outerItem.setRadius(resultArray[3], false);
		
		outerItem.refresh();
		
		outerItem.setName(indexString, false);
		
		outerItem.setDate(new Date());
		
		boolean doneEvent = true;
		
		// When a nested fit is found, its string form is stored on the item under a table key.
		Fitter justFittedInnerSphere = outerItem.fitNested(pointsList, pointsAsWaypoints, flag1, flag2, existingChunks, speed);
		
		if(justFittedInnerSphere != null)
		{
			outerItem.setProperty(lookupStrings[53], justFittedInnerSphere.toString(), false);
		}
		
		// The document is looked up from groupDetails first, then falls back to the catalog's
		// current document.
		Document3 document = Models.getDocument(groupDetails);
		if(document == null)
		{
			document = Catalog.currentDocument();
		}
		
		Item gr = document.getItemStore();
		
		Limits limits = document.getLimits();
		
		gr.add(outerItem, groupDetails, new ClRuntimeFlags(runFullFit, isNormal, advanced), doneEvent, -1, null);
		
		if(addToCatalog)
		{
			Catalog.getInstance().addItem(outerItem);
		}
		
		detectionJob = new Detection();
		detectionJob.setType(JobType.DETECT);
		detectionJob.setStatus(Status.DONE_SUCCESS);
		
		// The success job carries the diameter, twice the item's radius; for a radius of 1.5 the
		// value is 3.
		detectionJob.setValue(2.0F * outerItem.getRadius(false));
		
		Scheduler.submit(new Job(detectionJob));
		
		LoadingProgress.hide(preProcessAndInitialFit.progress);
		
		AppLog.logger.debug(new StringBuilder(lookupStrings[18]).append(outerItem.describe()).toString());
		
		// Listeners hear of the new item only after progress is hidden and the success job is
		// submitted.
		limits.fire(ChangeType.ITEM_ADDED, groupDetails, false, outerItem);
		
		return null;
	}
	
	/**
	 * Finds and fits a sphere near the context's query position. It moves that position into the
	 * related model, collects waypoints inside a window sphere, seeds a CandidateGrower at the
	 * nearest one, takes a dominant direction from BestFit and measures the point extent along it.
	 * Density 1 fits points gathered by clustering along that direction. Any other density fits
	 * the grown points and refines them with refineFit, and its result must pass a
	 * surface-coverage test. Every failure logs a message and returns null.
	 */
	public static Fitter solveWithLimits(SolveContext preProcessAndInitialFit, List<Measurement> privateLine, boolean isNormal, int segmentSplit, FileDetails flowInDetails, float multiMax, int density, Map<Bucket, Bucket> existingChunks, int maxRes)
	{
		String[] marks = getMarks();
		
		ItemModel relatedItemModel = flowInDetails != null ? flowInDetails.getItemModel() : preProcessAndInitialFit.itemModel;
		
		Point3 queryRayCenter = null;
		
		if(preProcessAndInitialFit.queryPosition != null)
		{
			queryRayCenter = Models.transform(preProcessAndInitialFit.queryPosition, preProcessAndInitialFit.itemModel, relatedItemModel);
		}
		
		// With no query position, or when the transform yields null, there is nothing to search
		// around.
		if(queryRayCenter == null)
		{
			AppLog.logger.debug(lookupStrings[49]);
			return null;
		}
		
		// radius is twice multiMax and the window gets half of it, so the window radius equals
		// multiMax; for multiMax 2 it is 2.
		double radius = 2.0f * multiMax;
		
		SphereItem analysisWindowObject = new SphereItem(null, relatedItemModel);
		
		analysisWindowObject.setCenter(queryRayCenter, relatedItemModel, false);
		
		analysisWindowObject.setRadius(0.5f * radius, false);
		
		analysisWindowObject.refresh();
		
		List<Candidate> scheduler = new ArrayList<>();
		scheduler.add(new Candidate(analysisWindowObject));
		
		// existingChunks is passed through so the caller can release what it holds afterwards.
		List<Waypoint> grownChunks = Solver.collect(scheduler, preProcessAndInitialFit.getSource(), privateLine, relatedItemModel, maxRes, isNormal, segmentSplit, null, 0, Chunk::new, existingChunks);
		
		if(Checks.isEmpty(grownChunks))
		{
			AppLog.logger.debug(lookupStrings[44]);
			return null;
		}
		
		// Spatial index over the collected points, used to find the seed nearest the query point.
		SpatialIndex initialChunkBVH = new SpatialIndex(100, 0.01f, grownChunks, relatedItemModel);
		
		// The seed must lie within half of multiMax of the query point.
		Hit hit = initialChunkBVH.nearest(queryRayCenter.x, queryRayCenter.y, queryRayCenter.z, 0.5 * multiMax);
		
		if(hit == null)
		{
			AppLog.logger.error(lookupStrings[50]);
			return null;
		}
		
		CandidateGrower candidateGrower = new CandidateGrower(initialChunkBVH, hit);
		
		List<Candidate> grownCandidates = candidateGrower.collectCandidates(SearchSettings.sampleLimit);
		
		if(grownCandidates == null)
		{
			AppLog.logger.error(lookupStrings[61]);
			return null;
		}
		
		// BestFit supplies the dominant direction of the grown candidates, which serves below as
		// the plane normal.
		BestFit CandidateExtremes = BestFit.fit(grownCandidates, SearchSettings.sampleLimit, false);
		
		if(CandidateExtremes == null || CandidateExtremes.direction == null)
		{
			AppLog.logger.debug(lookupStrings[21]);
			return null;
		}
		
		candidateGrower.setLimit(1000);
		
		List<Waypoint> grownPointSet = candidateGrower.getPoints();
		
		if(grownPointSet == null)
		{
			AppLog.logger.error(lookupStrings[39]);
			return null;
		}
		
		Vector3 queryRayCandidatePlaneNormal = new Vector3(CandidateExtremes.direction);
		
		Vector3 queryRayCandidateExtremesAxis = Intersector.extent(queryRayCenter, queryRayCandidatePlaneNormal, grownPointSet);
		
		// When Intersector.quadrant reports 2 for the extent's x and y, the normal is flipped and
		// the extent measured again. The z component of the extent is then taken as the axis
		// length.
		if(Intersector.quadrant(queryRayCandidateExtremesAxis.x, queryRayCandidateExtremesAxis.y) == 2)
		{
			queryRayCandidatePlaneNormal.negate();
			
			queryRayCandidateExtremesAxis = Intersector.extent(queryRayCenter, queryRayCandidatePlaneNormal, grownPointSet);
		}
		
		double queryRayCandidateExtremesAxisLength = queryRayCandidateExtremesAxis.z;
		
		if(queryRayCandidateExtremesAxisLength == 0)
		{
			AppLog.logger.error(lookupStrings[10]);
			return null;
		}
		
		double search1D = 3.0f * queryRayCandidateExtremesAxisLength;
		
		// Rejects an axis length whose third exceeds the limits' maximum extent; with a maximum of
		// 2, any length above 6 fails.
		if(queryRayCandidateExtremesAxisLength / 3.0f > preProcessAndInitialFit.limits.getMaxExtent())
		{
			AppLog.logger.error(new StringBuilder(lookupStrings[17]).append(queryRayCandidateExtremesAxisLength).append(lookupStrings[13]).toString());
			return null;
		}
		
		// The camera sits at the query point and looks against the normal; the clusterer samples
		// from that view.
		Vector3 searchDirection = new Vector3(queryRayCandidatePlaneNormal);
		
		searchDirection.negate();
		
		Camera planeCamera = new Camera();
		
		planeCamera.setPosition(new org.jogamp.vecmath.Point3d(queryRayCenter.x, queryRayCenter.y, queryRayCenter.z));
		
		planeCamera.setDirection((Tuple3) searchDirection, false);
		
		List<Waypoint> pointSet;
		
		Fitter fitteed;
		
		if(density == 1)
		{
			// An axis of length 0.1 or less skips point fitting. The sphere centre is the query
			// point offset by minus the length along the normal, the radius is that length, and
			// the fitter is returned without the coverage test.
			if(queryRayCandidateExtremesAxisLength <= 0.1)
			{
				Point3 extrusionVertex = MathUtil.offset(queryRayCenter, queryRayCandidatePlaneNormal, -queryRayCandidateExtremesAxisLength);
				
				double[] queryRayConeResultArray = new double[4];
				
				queryRayConeResultArray[0] = extrusionVertex.x;
				queryRayConeResultArray[1] = extrusionVertex.y;
				queryRayConeResultArray[2] = extrusionVertex.z;
				
				queryRayConeResultArray[3] = queryRayCandidateExtremesAxisLength;
				
				Fitter queryRayConeFitter = new SphereFitter2();
				queryRayConeFitter.setParameters(queryRayConeResultArray);
				
				return queryRayConeFitter;
			}
			
			String coneSamplingMode = lookupStrings[48];
			
			double clusterExtent = 3.0 * queryRayCandidateExtremesAxisLength;
			
			double epsilon = 0.001;
			
			int cameraResolution = 12;
			
			// The initial cluster radius spreads twice the axis length over the camera's 12 cells;
			// for a length of 0.6 it is 0.1.
			double initialRadius = 2.0 * queryRayCandidateExtremesAxisLength / cameraResolution;
			
			List<List<Cluster>> clusterLists = Clusterer.cluster(planeCamera, clusterExtent, clusterExtent, grownChunks, coneSamplingMode, 0.0, MathUtil.radiusFactor * clusterExtent / 2.0, null, null, 0.0, preProcessAndInitialFit.itemName, SearchSettings.candidateScale, initialRadius, 0.3 * initialRadius, epsilon, cameraResolution, 0.0, Double.POSITIVE_INFINITY, SearchSettings.ignoreDuplicates);
			
			if(Checks.isEmpty(clusterLists))
			{
				AppLog.logger.debug(lookupStrings[51]);
				return null;
			}
			
			pointSet = new ArrayList<>();
			
			Iterator<List<Cluster>> listIterator = clusterLists.iterator();
			
			boolean skipCheck1 = marks == null;
			while(skipCheck1 || listIterator.hasNext())
			{
				skipCheck1 = false;
				
				List<Cluster> list = listIterator.next();
				
				if(list == null && marks != null)
				{
					continue;
				}
				
				Iterator<Cluster> clusterIterator = list.iterator();
				
				boolean skipCheck2 = marks == null;
				while(skipCheck2 || clusterIterator.hasNext())
				{
					skipCheck2 = false;
					
					Cluster jd = clusterIterator.next();
					
					// Only clusters no farther than search1D, three times the axis length,
					// contribute, and their indices point back into grownChunks.
					if(jd != null && !(jd.distance > search1D) && (!Checks.isEmpty(jd.indices) || marks == null))
					{
						Iterator<Integer> indexIterator = jd.indices.iterator();
						
						boolean skipCheck3 = marks == null;
						while(skipCheck3 || indexIterator.hasNext())
						{
							skipCheck3 = false;
							
							pointSet.add(grownChunks.get(indexIterator.next().intValue()));
						}
					}
				}
			}
			
			if(Checks.isEmpty(pointSet))
			{
				AppLog.logger.debug(lookupStrings[57]);
				return null;
			}
			
			MathUtil.offset(queryRayCenter, queryRayCandidatePlaneNormal, -queryRayCandidateExtremesAxisLength);
			
			SphereFitter2 coneFitter = new SphereFitter2();
			
			if(!coneFitter.fitToPoints(pointSet))
			{
				return null;
			}
			
			fitteed = coneFitter;
		} else {
			// pointSet is the list that getPoints returned. refineFit appends newly grown points
			// to it, so the coverage test at the end sees them too.
			int pointLimit = 100000;
			
			double maxDeviation = 0.005;
			
			pointSet = grownPointSet;
			
			boolean done = false;
			
			SphereFitter2 coneFitter = new SphereFitter2();
			
			if(!coneFitter.fitToPoints(pointSet))
			{
				AppLog.logger.debug(lookupStrings[57]);
				return null;
			}
			
			double[] coneSolutionVector = coneFitter.getParameters();
			coneFitter.getError();
			
			double coneSphereCenterX = coneSolutionVector[0];
			double coneSphereCenterY = coneSolutionVector[1];
			double coneSphereCenterZ = coneSolutionVector[2];
			
			double coneSphereCenterW = coneSolutionVector[3];
			
			double dx = queryRayCenter.x - coneSphereCenterX;
			double dy = queryRayCenter.y - coneSphereCenterY;
			double dz = queryRayCenter.z - coneSphereCenterZ;
			
			double coneSphereQueryRayDistance = Math.sqrt(dx*dx + dy*dy + dz*dz);
			
			// The query point must lie on the fitted sphere: its distance from the centre may
			// differ from the radius by at most maxDeviation times the radius. For radius 10 the
			// allowed gap is 0.05.
			if(Math.abs(coneSphereQueryRayDistance - coneSphereCenterW) > maxDeviation*coneSphereCenterW)
			{
				AppLog.logger.debug(lookupStrings[57]);
				return null;
			}
			
			int maxFitRetries = 10;
			int consecutiveUnsuccessful = 0;
			
			Fitter prevFit = coneFitter;
			
			boolean skipCheck = marks == null;
			// Each pass grows more points through refineFit and refits. The loop stops growing
			// when refineFit returns null, and it is marked done once more than maxFitRetries fits
			// with a higher error than the current best have been counted. A new fit replaces
			// prevFit only when the query point stays on its surface by the same test as above.
			while(skipCheck || !done)
			{
				skipCheck = false;
				
				Fitter thisFit = refineFit(candidateGrower, pointLimit, pointSet, prevFit, relatedItemModel);

				if(thisFit == null)
				{
					done = true;
					
					if(marks != null)
					{
						break;
					}
				}
				
				if(thisFit.getError() > prevFit.getError())
				{
					if(consecutiveUnsuccessful > maxFitRetries)
					{
						done = true;
						
						if(marks != null)
						{
							break;
						}
					}
					
					consecutiveUnsuccessful++;
					
					if(marks != null)
					{
						continue;
					}
				}

				double[] sphereSolutionVector = thisFit.getParameters();
				
				double sphereCenterX = sphereSolutionVector[0];
				double sphereCenterY = sphereSolutionVector[1];
				double sphereCenterZ = sphereSolutionVector[2];
				
				double sphereCenterW = sphereSolutionVector[3];
				
				double otherDx = queryRayCenter.x - sphereCenterX;
				double otherDy = queryRayCenter.y - sphereCenterY;
				double otherDz = queryRayCenter.z - sphereCenterZ;
				
				double distanceFromQueryRayToSphereCenter = Math.sqrt(otherDx*otherDx + otherDy*otherDy + otherDz*otherDz);
				
				if(!(Math.abs(distanceFromQueryRayToSphereCenter - sphereCenterW) > maxDeviation*sphereCenterW))
				{
					prevFit = thisFit;
				}
			}
			
			fitteed = prevFit;
		}
		
		if(fitteed == null)
		{
			return null;
		}

		SphereItem probeSphereItem = new SphereItem(null, relatedItemModel);
		
		double[] evaluationResultArray = fitteed.getParameters();
		
		probeSphereItem.setCenter(new Point3(evaluationResultArray[0], evaluationResultArray[1], evaluationResultArray[2]), relatedItemModel, false);
		
		double queryInputExtrusionLength = evaluationResultArray[3];
		
		probeSphereItem.setRadius(queryInputExtrusionLength, false);
		
		probeSphereItem.refresh();
		
		// The expected point count on a fully sampled sphere is its area divided by pointSpacing²,
		// and at least 5% of that must lie within surfaceTolerance of the fitted surface. Example:
		// radius 1 and spacing 0.1 expect 1256 points, so 63 or more are needed.
		double thresholdPlausibility = 0.05;
		
		int plausibilityCandidateCount = (int) (4.0 * Math.PI * queryInputExtrusionLength * queryInputExtrusionLength / (SearchSettings.pointSpacing * SearchSettings.pointSpacing));
		
		int numOfPointsOnSphere = 0;
		
		Iterator<Waypoint> waypointIterator = pointSet.iterator();
		
		boolean skipCheck = marks == null;
		while(skipCheck || waypointIterator.hasNext())
		{
			skipCheck = false;
			
			Waypoint curWaypoint = waypointIterator.next();
			
			double distanceToPoint = probeSphereItem.distanceTo(curWaypoint.getPosition());
			
			if(Math.abs(distanceToPoint) < SearchSettings.surfaceTolerance)
			{
				numOfPointsOnSphere++;
			}
		}
		
		double plausibility = ((double) numOfPointsOnSphere) / plausibilityCandidateCount;
		
		if(plausibility < thresholdPlausibility)
		{
			AppLog.logger.debug(lookupStrings[4]);
			return null;
		}
		
		return fitteed;
	}
	
	/**
	 * Calls grow(pointLimit) on the grower, appends the new points to newPointList, keeps the
	 * points of the whole list that lie in a shell around the previous fit and refits from that
	 * fit's sphere. Returns null when the grower is exhausted or yields no new points.
	 * newPointList is changed in place, so the caller's list grows across passes.
	 */
	private static Fitter refineFit(CandidateGrower candidateGrower, int pointLimit, List<Waypoint> newPointList, Fitter myFit, ItemModel itemModel)
	{
		String[] marks = getMarks();
		
		boolean hasReachedEnd = candidateGrower.isExhausted();
		
		if(hasReachedEnd)
		{
			return null;
		}
		
		candidateGrower.grow(pointLimit);
		
		List<Waypoint> grownPointSet = candidateGrower.getNewPoints();
		
		if(Checks.isEmpty(grownPointSet))
		{
			return null;
		}
		
		newPointList.addAll(grownPointSet);
		
		double[] resultArray = myFit.getParameters();
		
		Point3 sphereCenter = new Point3(resultArray[0], resultArray[1], resultArray[2]);
		
		double extrusionLength = resultArray[3];
		
		// The shell bounds are 1.2 and 0.8 times the previous radius; for radius 10, points
		// between 8 and 12 from the centre are kept when marks are present.
		SphereItem outerItem = new SphereItem(null, itemModel);
		outerItem.setCenter(sphereCenter, itemModel, false);
		outerItem.setRadius(1.2 * extrusionLength, false);
		outerItem.refresh();
		
		SphereItem innerItem = new SphereItem(null, itemModel);
		
		innerItem.setCenter(sphereCenter, itemModel, false);
		
		innerItem.setRadius(0.8 * extrusionLength, false);
		
		innerItem.refresh();
		
		List<Waypoint> trimmedPointSet = new ArrayList<>();
		
		Iterator<Waypoint> waypointIterator = newPointList.iterator();
		
		boolean skipCheck = marks == null;
		while(skipCheck || waypointIterator.hasNext())
		{
			skipCheck = false;
			
			Waypoint waypoint = waypointIterator.next();
			
			double px = waypoint.getX();
			double py = waypoint.getY();
			double pz = waypoint.getZ();
			
			if(!outerItem.contains(px, py, pz) && marks != null)
			{
				continue;
			}
			
			if(innerItem.contains(px, py, pz) && marks != null)
			{
				continue;
			}
			
			trimmedPointSet.add(waypoint);
		}
		
		// The previous centre and radius seed the new fit, rather than an estimate drawn from the
		// trimmed points themselves.
		return fitFromPoints(sphereCenter, extrusionLength, trimmedPointSet, null);
	}
	
	/**
	 * Self-test on noisy points sampled on a unit sphere around (100, 0, 0). It runs the eigen and
	 * algebraic fits, fitToPoints on four points and on all points, four fixed points, 1000 random
	 * four-point sets on a sphere of radius 20, a fit from a poor guess, and solveWithLimits with
	 * density 1 and 2. Each result is printed or logged.
	 */
	public static void main(String[] args)
	{
		Random random = new Random(0L);
		
		String[] marks = getMarks();
		
		Point3 queryRayCenter = new Point3(100.0, 0.0, 0.0);
		
		double multiMax = 1.0;
		
		double sphereSurface = 4.0 * Math.PI * multiMax * multiMax;
		
		double epsilon = 0.005;
		
		// The sample count is area over epsilon²: 4π/0.000025 gives 502654 points, stored as
		// 1507962 packed doubles.
		int sphereSampleCount = (int) (sphereSurface / (epsilon * epsilon));
		
		double searchRadius = 0.001;
		
		double[] points = new double[3*sphereSampleCount];
		
		double angleScale = 1.0;
		
		int i = 0;
		
		boolean skipCheck;
		if(marks == null)
		{
			int counter = Counter.get();
			counter++;
			Counter.set(counter);
			
			skipCheck = true;
		} else {
			skipCheck = false;
		}
		
		for(int s=0;skipCheck || s<sphereSampleCount;s++)
		{
			skipCheck = false;
			
			double angle0 = (-0.5 + random.nextDouble()) * angleScale * 2.0 * Math.PI;
			double angle1 = (-0.5 + random.nextDouble()) * angleScale * Math.PI;
			
			// Radial noise is uniform within ±searchRadius, so each point lies between 0.999 and
			// 1.001 from the centre.
			double radiusRandom = searchRadius * (-0.5 + random.nextDouble()) * 2.0;
			
			points[i + 0] = queryRayCenter.x + (multiMax + radiusRandom) * Math.cos(angle0) * Math.cos(angle1);
			points[i + 1] = queryRayCenter.y + (multiMax + radiusRandom) * Math.sin(angle0) * Math.cos(angle1);
			points[i + 2] = queryRayCenter.z + (multiMax + radiusRandom) * Math.sin(angle1);
			
			i += 3;
		}
		
		System.out.println(lookupStrings[27]);
		
		PropertyMap eigen = fitSphereEigen(points, sphereSampleCount);
		
		if(eigen == null)
		{
			System.out.println(lookupStrings[12]);
		}
		
		if(eigen != null)
		{
			eigen.getBoolean(lookupStrings[40], false);
			
			Point3 outputCenter = (Point3) eigen.get(lookupStrings[19]);
			double outputRadius = eigen.getDouble(lookupStrings[64], 0.0);
			
			double error = eigen.getDouble(lookupStrings[28], 0.0);
			
			System.out.println(new StringBuilder(lookupStrings[22]).append(outputCenter).append(lookupStrings[30]).append(outputRadius).append(lookupStrings[47]).append(error).toString());
		}
		
		System.out.println(lookupStrings[55]);
		
		PropertyMap algebraic = fitSphereAlgebraic(points, sphereSampleCount);
		
		if(algebraic == null)
		{
			System.out.println(lookupStrings[43]);
		}
		
		if(algebraic != null)
		{
			algebraic.getBoolean(lookupStrings[40], false);
			
			Point3 outputCenter = (Point3) algebraic.get(lookupStrings[19]);
			double outputRadius = algebraic.getDouble(lookupStrings[64], 0.0);
			
			double error = algebraic.getDouble(lookupStrings[28], 0.0);
			
			System.out.println(new StringBuilder(lookupStrings[56]).append(outputCenter).append(lookupStrings[34]).append(outputRadius).append(lookupStrings[5]).append(error).toString());
		}
		
		System.out.println(lookupStrings[37]);
		
		List<Waypoint> pointsArray = new ArrayList<>();
		
		skipCheck = marks == null;
		for(i=0;skipCheck || i<sphereSampleCount;i++)
		{
			skipCheck = false;
			
			pointsArray.add(new SelectionWrapper(points[3*i + 0], points[3*i + 1], points[3*i + 2]));
		}
		
		{
			System.out.println(lookupStrings[33]);
			
			// Four points send fitToPoints down the exact sphereThroughFour path, and
			// fitFromPoints then refines from that result.
			List<Waypoint> firstFour = new ArrayList<>();
			
			firstFour.add(pointsArray.get(0));
			firstFour.add(pointsArray.get(1));
			firstFour.add(pointsArray.get(2));
			firstFour.add(pointsArray.get(3));
			
			SphereFitter2 fourPointFitter = new SphereFitter2();
			
			fourPointFitter.fitToPoints(firstFour);
			
			if(fourPointFitter != null)
			{
				double[] initialArray = fourPointFitter.getParameters();
				
				Fitter refined = fitFromPoints(new Point3(initialArray[0], initialArray[1], initialArray[2]), initialArray[3], firstFour, null);
				
				refined.getError();
				
				double[] refinedArray = refined.getParameters();
				
				AppLog.logger.debug(new StringBuilder(lookupStrings[56]).append(refinedArray[0]).append(lookupStrings[16]).append(refinedArray[1]).append(lookupStrings[63]).append(refinedArray[2]).append(lookupStrings[34]).append(refinedArray[3]).append(lookupStrings[5]).append(fourPointFitter.getError()).toString());
			}
		}
		
		{
			System.out.println(lookupStrings[32]);
			
			SphereFitter2 allPointFitter = new SphereFitter2();
			
			allPointFitter.fitToPoints(pointsArray);
			
			if(allPointFitter != null)
			{
				double[] params = allPointFitter.getParameters();
				
				AppLog.logger.debug(new StringBuilder(lookupStrings[56]).append(params[0]).append(lookupStrings[63]).append(params[1]).append(lookupStrings[63]).append(params[2]).append(lookupStrings[34]).append(params[3]).append(lookupStrings[5]).append(allPointFitter.getError()).toString());
			}
		}
		
		{
			System.out.println(lookupStrings[52]);
			
			List<Waypoint> filteredArray = new ArrayList<>();
			
			filteredArray.add(new SelectionWrapper(-20.933936501996442, 0.9287282470814026, 6.548711827855398));
			filteredArray.add(new SelectionWrapper(-21.51858421167419, 0.011133721687282216, 6.598995239586808));
			filteredArray.add(new SelectionWrapper(-19.81517871410115, 0.1546376737120947, 5.849390354664491));
			filteredArray.add(new SelectionWrapper(-23.537619431789544, 0.002103257255721802, 3.064570158566127));
			
			SphereFitter2 ringFitter = new SphereFitter2();
			
			ringFitter.fitToPoints(filteredArray);
			
			double[] resultArray = ringFitter.lastCenter;
			
			double sphereCenterX = resultArray[0];
			double sphereCenterY = resultArray[1];
			double sphereCenterZ = resultArray[2];
			
			double sphereRadius = resultArray[3];
			
			String sphereCountString = new StringBuilder(lookupStrings[6]).append(sphereCenterX).append(lookupStrings[63]).append(sphereCenterY).append(lookupStrings[63]).append(sphereCenterZ).append(lookupStrings[54]).append(sphereRadius).append(lookupStrings[5]).append(ringFitter.lastCount).toString();
			
			String maxTestDistanceText = lookupStrings[14];
			
			int count = 0;
			
			Iterator<Waypoint> waypointIterator = filteredArray.iterator();
			
			skipCheck = marks == null;
			while(skipCheck || waypointIterator.hasNext())
			{
				skipCheck = false;
				
				Waypoint wp = waypointIterator.next();
				
				double dist = Math.abs(MathUtil.distance(wp.getX(), wp.getY(), wp.getZ(), sphereCenterX, sphereCenterY, sphereCenterZ) - sphereRadius);
				
				// Any point farther than 0.001 from the fitted surface is listed, and the fit is
				// printed only when at least one such point exists.
				if(dist > 0.001)
				{
					maxTestDistanceText = maxTestDistanceText + " " + dist;
					count++;
				}
			}
			
			if(count > 0)
			{
				System.out.println(sphereCountString);
				System.out.println(maxTestDistanceText);
			}
		}
		
		{
			int sphereCount = 1000;
			
			double testRadius = 20.0;
			
			double testCenterX = -500.0;
			double testCenterY = 1000.0;
			double testCenterZ = 20.0;
			
			System.out.println(new StringBuilder(lookupStrings[7]).append(testRadius).append(lookupStrings[36]).append(testCenterX).append(lookupStrings[63]).append(testCenterY).append(lookupStrings[63]).append(testCenterZ).append("").toString());
			
			skipCheck = marks == null;
			for(int seedIndex = 0; skipCheck || seedIndex < sphereCount; seedIndex++)
			{
				skipCheck = false;
				
				// Each trial is seeded by its index, so runs repeat exactly.
				long seed = seedIndex;
				
				Random seededRandom = new Random(seed);
				
				List<Waypoint> samples = new ArrayList<>();
				
				boolean skipCheck2 = marks == null;
				for(int j = 0; skipCheck2 || j < 4; j++)
				{
					skipCheck2 = false;
					
					double theta = (-0.5 + seededRandom.nextDouble()) * 2.0 * Math.PI;
					double phi = (-0.5 + seededRandom.nextDouble()) * Math.PI;
					
					samples.add(new SelectionWrapper(testCenterX + testRadius * Math.cos(theta) * Math.cos(phi), testCenterY + testRadius * Math.sin(theta) * Math.cos(phi), testCenterZ + testRadius * Math.sin(phi)));
				}
				
				SphereFitter2 sampleFitter = new SphereFitter2();
				
				sampleFitter.fitToPoints(samples);
				
				double[] sampleResult = sampleFitter.lastCenter;
				
				double sampleCenterX = sampleResult[0];
				double sampleCenterY = sampleResult[1];
				double sampleCenterZ = sampleResult[2];
				
				double sampleRadius = sampleResult[3];
				
				String sampleText = new StringBuilder(lookupStrings[59]).append(seed).append(lookupStrings[60]).append(sampleCenterX).append(lookupStrings[63]).append(sampleCenterY).append(lookupStrings[63]).append(sampleCenterZ).append(lookupStrings[38]).append(sampleRadius).append(lookupStrings[5]).append(sampleFitter.lastCount).toString();
				
				String deviationText = lookupStrings[8];
				
				int deviationCount = 0;
				
				Iterator<Waypoint> sampleIterator = samples.iterator();
				
				boolean skipCheck3 = marks == null;
				while(skipCheck3 || sampleIterator.hasNext())
				{
					skipCheck3 = false;
					
					Waypoint wp = sampleIterator.next();
					
					double dist = Math.abs(MathUtil.distance(wp.getX(), wp.getY(), wp.getZ(), sampleCenterX, sampleCenterY, sampleCenterZ) - sampleRadius);
					
					if(dist > 0.001)
					{
						deviationText = deviationText + " " + dist;
						deviationCount++;
					}
				}
				
				if(deviationCount > 0)
				{
					System.out.println(sampleText);
					System.out.println(deviationText);
				}
			}
		}
		
		{
			System.out.println(lookupStrings[23]);
			
			// The guess is centred on a point of the true surface with radius 0.01, far from the
			// answer, to exercise the iterative fit.
			Point3 offset = new Point3(queryRayCenter.x + multiMax, queryRayCenter.y, queryRayCenter.z);
			
			double mr = 0.01;
			
			System.out.println(lookupStrings[25]);
			
			Fitter mf = fitFromPoints(offset, mr, pointsArray, null);
			
			double radiusFactorMax = mf.getError();
			double[] ps = mf.getParameters();
			
			System.out.println(new StringBuilder(lookupStrings[56]).append(ps[0]).append(lookupStrings[63]).append(ps[1]).append(lookupStrings[63]).append(ps[2]).append(lookupStrings[34]).append(ps[3]).append(lookupStrings[5]).append(radiusFactorMax).toString());
		}
		
		{
			System.out.println(lookupStrings[41]);
			
			ItemModel itemModel = null;
			// No item model is used; the index is built straight from the sampled waypoints.
			SpatialIndex index = new SpatialIndex(100, 0.05, pointsArray, itemModel);
			
			FileDetails props = null;
			
			SolveContext solveContext = new SolveContext(true, 0.0, 2.0);
			
			solveContext.setIndex(index);
			
			solveContext.queryPosition = new Point3(queryRayCenter.x + multiMax, queryRayCenter.y, queryRayCenter.z);
			
			solveContext.queryRay = null;
			
			solveContext.itemModel = itemModel;
			
			solveContext.itemName = lookupStrings[9];
			
			double searchExtent = 2.0;
			
			Fitter fit = solveWithLimits(solveContext, null, false, 0, props, (float) searchExtent, 1, null, 0);
			
			if(fit != null)
			{
				double[] params = fit.getParameters();
				
				AppLog.logger.debug(new StringBuilder(lookupStrings[56]).append(params[0]).append(lookupStrings[63]).append(params[1]).append(lookupStrings[63]).append(params[2]).append(lookupStrings[34]).append(params[3]).append(lookupStrings[5]).append(fit.getError()).toString());
			}
			
			System.out.println(lookupStrings[2]);
			
			fit = solveWithLimits(solveContext, null, false, 0, props, (float) searchExtent, 2, null, 0);
			
			if(fit != null)
			{
				double[] paramsArray = fit.getParameters();
				
				AppLog.logger.debug(new StringBuilder(lookupStrings[56]).append(paramsArray[0]).append(lookupStrings[63]).append(paramsArray[1]).append(lookupStrings[63]).append(paramsArray[2]).append(lookupStrings[34]).append(paramsArray[3]).append(lookupStrings[5]).append(fit.getError()).toString());
			}
		}
		
		System.out.println(lookupStrings[20]);
	}
	
	/**
	 * Computes a starting sphere, stores it with setParameters and runs the base class's solve on
	 * the observations. Fewer than four points give false. Exactly four use the sphere through
	 * them, which gives false for nearly coplanar points. More than four use a linear
	 * least-squares centre with the root mean square distance as the radius. Returns true once
	 * solve has been called, whatever solve produced.
	 */
	public boolean fitToPoints(List<Waypoint> pointObservations)
	{
		String[] marks = getMarks();
		
		if(Checks.isEmpty(pointObservations) || pointObservations.size() < 4)
		{
			return false;
		}
		
		double[] initialGuessArray = null;
		
		if(pointObservations.size() == 4)
		{
			Waypoint a = pointObservations.get(0);
			Waypoint b = pointObservations.get(1);
			Waypoint c = pointObservations.get(2);
			Waypoint d = pointObservations.get(3);
			
			initialGuessArray = sphereThroughFour(new Point3(a.getX(), a.getY(), a.getZ()), new Point3(b.getX(), b.getY(), b.getZ()), new Point3(c.getX(), c.getY(), c.getZ()), new Point3(d.getX(), d.getY(), d.getZ()));
		} else {
			
			double xSum = 0.0;
			double ySum = 0.0;
			double zSum = 0.0;
			
			int n = 0;
			
			Iterator<Waypoint> sumIterator = pointObservations.iterator();
			
			boolean skipCheck = marks == null;
			while(skipCheck || sumIterator.hasNext())
			{
				skipCheck = false;
				
				Waypoint p = sumIterator.next();
				
				xSum += p.getX();
				ySum += p.getY();
				zSum += p.getZ();
				
				n++;
			}
			
			xSum /= n;
			ySum /= n;
			zSum /= n;
			
			// From |p − c|² = r² it follows that |p|² = 2p·c + const, and subtracting the means
			// leaves 2·Cov(p)·c = Cov(p, |p|²). A collects Σ p_i(p_j − mean_j) and b collects Σ
			// |p|²(p_i − mean_i). Scaling A by 2/n and b by 1/n turns them into those covariance
			// terms.
			double[][] A = new double[3][3];
			
			double[][] b = new double[3][1];
			
			Iterator<Waypoint> accumulateIterator = pointObservations.iterator();
			
			skipCheck = marks == null;
			while(skipCheck || accumulateIterator.hasNext())
			{
				skipCheck = false;
				
				Waypoint p = accumulateIterator.next();
				
				double px = p.getX();
				double py = p.getY();
				double pz = p.getZ();
				
				double ps = px*px + py*py + pz*pz;
				
				A[0][0] += px * (px - xSum);
				A[0][1] += px * (py - ySum);
				A[0][2] += px * (pz - zSum);
				
				A[1][0] += py * (px - xSum);
				A[1][1] += py * (py - ySum);
				A[1][2] += py * (pz - zSum);
				
				A[2][0] += pz * (px - xSum);
				A[2][1] += pz * (py - ySum);
				A[2][2] += pz * (pz - zSum);
				
				b[0][0] += ps * (px - xSum);
				b[1][0] += ps * (py - ySum);
				b[2][0] += ps * (pz - zSum);
			}
			double an = 2.0 / n;
			
			skipCheck = marks == null;
			for(int i=0;skipCheck || i<3;i++)
			{
				skipCheck = false;
				
				boolean skipCheck2 = marks == null;
				for(int j=0;skipCheck2 || j<3;j++)
				{
					skipCheck2 = false;
					A[i][j] *= an;
				}
			}
			
			skipCheck = marks == null;
			for(int i=0;skipCheck || i<3;i++)
			{
				skipCheck = false;
				b[i][0] /= n;
			}
			
			// The system is solved through the normal equations (AᵀA)⁻¹Aᵀb. A is singular when all
			// points lie in one plane, because their covariance then has rank two or less.
			Matrix Am = new Matrix(A);
			
			Matrix At = Am.transpose();
			
			Matrix As = At.times(Am);
			
			As = As.inverse();
			
			Matrix Ainv = As.times(At);
			
			Matrix bm = new Matrix(b);
			
			Matrix x = Ainv.times(bm);
			
			double centerX = x.get(0, 0);
			double centerY = x.get(1, 0);
			double centerZ = x.get(2, 0);
			
			// The radius is the root of the mean squared distance from the solved centre; points
			// at distances 1 and 3 give √5 ≈ 2.236.
			double meanSquareRadii = 0.0;
			
			Iterator<Waypoint> radiusIterator = pointObservations.iterator();
			
			skipCheck = marks == null;
			while(skipCheck || radiusIterator.hasNext())
			{
				skipCheck = false;
				
				Waypoint p = radiusIterator.next();
				
				double px = p.getX();
				double py = p.getY();
				double pz = p.getZ();
				
				meanSquareRadii += (px - centerX)*(px - centerX) + (py - centerY)*(py - centerY) + (pz - centerZ)*(pz - centerZ);
			}
			meanSquareRadii /= n;
			
			double radius = Math.sqrt(meanSquareRadii);
			
			initialGuessArray = toVector4(centerX, centerY, centerZ, radius);
		}

		if(initialGuessArray == null)
		{
			return false;
		}
		
		setParameters(initialGuessArray);
		
		solve(pointObservations, null);
		
		return true;
	}

	/**
	 * Four points are the fewest that fix a sphere's four parameters.
	 */
	@Override
	public int minPointCount()
	{
		return 4;
	}

	/**
	 * Finds the exact sphere through four points by expanding the sphere equation as a
	 * determinant. M11 = det[x y z 1] is six times the tetrahedron's signed volume, and the other
	 * determinants put |p|² in place of one column. The centre is (M12, −M13, M14)/(2·M11) and r²
	 * = |c|² − M15/M11. The minus signs on m12 and m14 fold in the cofactor signs, so all three
	 * centre lines share the form −m/(2·m11). Returns null when M11 is within
	 * SearchSettings.epsilon of zero, which happens for coplanar points, or when r² is negative.
	 */
	private static double[] sphereThroughFour(Point3 a, Point3 b, Point3 c, Point3 d)
	{
		double px1 = a.x, py1 = a.y, pz1 = a.z;
		double px2 = b.x, py2 = b.y, pz2 = b.z;
		double px3 = c.x, py3 = c.y, pz3 = c.z;
		double px4 = d.x, py4 = d.y, pz4 = d.z;
		
		double mag1 = px1*px1 + py1*py1 + pz1*pz1;
		double mag2 = px2*px2 + py2*py2 + pz2*pz2;
		double mag3 = px3*px3 + py3*py3 + pz3*pz3;
		double mag4 = px4*px4 + py4*py4 + pz4*pz4;
		
		Scale m11m = new Scale();
		m11m.m00 = px1;
		m11m.m01 = py1;
		m11m.m02 = pz1;
		m11m.m03 = 1.0;
		
		m11m.m10 = px2;
		m11m.m11 = py2;
		m11m.m12 = pz2;
		m11m.m13 = 1.0;
		
		m11m.m20 = px3;
		m11m.m21 = py3;
		m11m.m22 = pz3;
		m11m.m23 = 1.0;
		
		m11m.m30 = px4;
		m11m.m31 = py4;
		m11m.m32 = pz4;
		m11m.m33 = 1.0;
		
		Scale m12m = new Scale();
		m12m.m00 = mag1;
		m12m.m01 = py1;
		m12m.m02 = pz1;
		m12m.m03 = 1.0;
		
		m12m.m10 = mag2;
		m12m.m11 = py2;
		m12m.m12 = pz2;
		m12m.m13 = 1.0;
		
		m12m.m20 = mag3;
		m12m.m21 = py3;
		m12m.m22 = pz3;
		m12m.m23 = 1.0;
		
		m12m.m30 = mag4;
		m12m.m31 = py4;
		m12m.m32 = pz4;
		m12m.m33 = 1.0;
		
		Scale m13m = new Scale();
		m13m.m00 = mag1;
		m13m.m01 = px1;
		m13m.m02 = pz1;
		m13m.m03 = 1.0;
		
		m13m.m10 = mag2;
		m13m.m11 = px2;
		m13m.m12 = pz2;
		m13m.m13 = 1.0;
		
		m13m.m20 = mag3;
		m13m.m21 = px3;
		m13m.m22 = pz3;
		m13m.m23 = 1.0;
		
		m13m.m30 = mag4;
		m13m.m31 = px4;
		m13m.m32 = pz4;
		m13m.m33 = 1.0;
		
		Scale m14m = new Scale();
		m14m.m00 = mag1;
		m14m.m01 = px1;
		m14m.m02 = py1;
		m14m.m03 = 1.0;
		
		m14m.m10 = mag2;
		m14m.m11 = px2;
		m14m.m12 = py2;
		m14m.m13 = 1.0;
		
		m14m.m20 = mag3;
		m14m.m21 = px3;
		m14m.m22 = py3;
		m14m.m23 = 1.0;
		
		m14m.m30 = mag4;
		m14m.m31 = px4;
		m14m.m32 = py4;
		m14m.m33 = 1.0;
		
		Scale m15m = new Scale();
		m15m.m00 = mag1;
		m15m.m01 = px1;
		m15m.m02 = py1;
		m15m.m03 = pz1;
		
		m15m.m10 = mag2;
		m15m.m11 = px2;
		m15m.m12 = py2;
		m15m.m13 = pz2;
		
		m15m.m20 = mag3;
		m15m.m21 = px3;
		m15m.m22 = py3;
		m15m.m23 = pz3;
		
		m15m.m30 = mag4;
		m15m.m31 = px4;
		m15m.m32 = py4;
		m15m.m33 = pz4;
		
		double m11 = m11m.determinant();
		double m12 = -m12m.determinant();
		double m13 = m13m.determinant();
		double m14 = -m14m.determinant();
		double m15 = m15m.determinant();
		
		if(Math.abs(m11) < SearchSettings.epsilon)
		{
			return null;
		}
		
		// Example: points (1, 0, 0), (−1, 0, 0), (0, 1, 0) and (0, 0, 1) give centre (0, 0, 0) and
		// radius 1.
		double sphereCenterX = -m12 / (2.0 * m11);
		double sphereCenterY = -m13 / (2.0 * m11);
		double sphereCenterZ = -m14 / (2.0 * m11);
		
		double sphereRadiusSq = (m12*m12 + m13*m13 + m14*m14 - 4.0 * m11 * m15)/(4.0 * m11 * m11);
		
		if(sphereRadiusSq < 0.0)
		{
			return null;
		}
		
		double sphereRadius = Math.sqrt(sphereRadiusSq);
		
		return toVector4(sphereCenterX, sphereCenterY, sphereCenterZ, sphereRadius);
	}
	
	/**
	 * Returns a RayHit for the point where the ray meets the sphere, found from raySphereDistance.
	 * Its position is stored in floats, and its direction is the index Directions.nearest picks
	 * for the outward unit normal (hit − centre)/radius. Returns null when the ray misses or the
	 * sphere lies wholly behind the origin. directionOfRay must be unit length, as
	 * raySphereDistance assumes.
	 */
	public static RayHit intersectRay(Point3 pointOnRay, Vector3 directionOfRay, Point3 sphereCenter, double sphereRadius)
	{
		Point3 ray0 = pointOnRay;
		Vector3 ray1 = directionOfRay;
		
		double ox = ray0.x;
		double oy = ray0.y;
		double oz = ray0.z;
		
		double dx = ray1.x;
		double dy = ray1.y;
		double dz = ray1.z;
		
		double cx = sphereCenter.x;
		double cy = sphereCenter.y;
		double cz = sphereCenter.z;
		
		double radius = sphereRadius;
		
		double a = raySphereDistance(ox, oy, oz, dx, dy, dz, cx, cy, cz, radius);
		
		if(a == Double.POSITIVE_INFINITY)
		{
			return null;
		}
		
		double x0 = ox + a*dx;
		double y0 = oy + a*dy;
		double z0 = oz + a*dz;
		
		double normX = (x0 - cx) / radius;
		double normY = (y0 - cy) / radius;
		double normZ = (z0 - cz) / radius;
		
		RayHit br = new RayHitImpl();
		br.setPosition((float)x0, (float)y0, (float)z0, 0);
		
		int imgIndex = Directions.nearest(normX, normY, normZ, 10);
		
		br.setDirection(imgIndex);
		
		return br;
	}
	
	/**
	 * Returns the smaller non-negative root, which is the exit distance when the origin is inside
	 * the sphere. It returns +∞ for a miss or when both roots are negative. Example: origin (0, 0,
	 * −5), direction (0, 0, 1), unit sphere at the origin: b = −5, discriminant 25 − 24 = 1, roots
	 * 4 and 6, result 4.
	 */
	public static double raySphereDistance(double ox, double oy, double oz, double dx, double dy, double dz, double cx, double cy, double cz, double radius)
	{
		// The direction is taken as unit length, so the ray parameter solves t^2 + 2*b*t + c = 0.
		double ocx = ox - cx;
		double ocy = oy - cy;
		double ocz = oz - cz;
		
		double b_ = dx * ocx + dy * ocy + dz * ocz;
		
		double discriminant = b_ * b_ - (ocx*ocx + ocy*ocy + ocz*ocz - radius*radius);
		if(discriminant < 0.0)
		{
			return Double.POSITIVE_INFINITY;
		}
		
		discriminant = Math.sqrt(discriminant);

		double offset1 = -b_ - discriminant;
		if(offset1 < 0.0)
		{
			offset1 = Double.POSITIVE_INFINITY;
		}
		
		double offset2 = -b_ + discriminant;
		if(offset2 < 0.0)
		{
			offset2 = Double.POSITIVE_INFINITY;
		}

		double candidate1 = Math.min(offset1, offset2);
		
		if(candidate1 == Double.POSITIVE_INFINITY)
		{
			return Double.POSITIVE_INFINITY;
		}
		
		return candidate1;
	}
	
	/**
	 * Tests whether a sphere meets an axis-aligned box. For each axis where the centre lies
	 * outside the box's span, it adds the squared distance to that span, then compares the sum
	 * with radius². Touching counts: box [0, 1]³, centre (2, 0.5, 0.5) and radius 1 give 1 ≤ 1, so
	 * the result is true. The bounds are rounded to float precision first.
	 */
	public static boolean intersectsBox(BoundingBox box, double cx, double cy, double cz, double radius)
	{
		Point3 boundsMin = new Point3();
		Point3 boundsMax = new Point3();
		
		box.getBounds(boundsMin, boundsMax);
		
		double r2 = radius*radius;
		
		double dmax = 0.0;
		
		double[] c = new double[] {cx, cy, cz};
		
		String[] marks = getMarks();
		
		double[] min = new double[] {(float) boundsMin.x, (float) boundsMin.y, (float) boundsMin.z};
		double[] max = new double[] {(float) boundsMax.x, (float) boundsMax.y, (float) boundsMax.z};
		
		boolean skipCheck = marks == null;
		for(int axis=0;skipCheck || axis<3;axis++)
		{
			skipCheck = false;
			
			if(c[axis] < min[axis])
			{
				dmax += (c[axis] - min[axis]) * (c[axis] - min[axis]);
				
				if(marks != null)
				{
					continue;
				}
			}
			
			if(c[axis] > max[axis])
			{
				dmax += (c[axis] - max[axis]) * (c[axis] - max[axis]);
			}
		}

		return dmax <= r2;
	}

	/** The starting parameters of a fit: those of the sphere given. */
	public static double[] initialGuess(double x, double y, double z, double radius)
	{
		return toVector4(x, y, z, radius);
	}

	/** Where the ray (in the scene's points) meets the sphere; as {@link #intersectRay(Point3, Vector3, Point3, double)}. */
	public static RayHit intersectRay(Geometry2.Point3 pointOnRay, Geometry2.Vector3 directionOfRay, Point3 sphereCenter, double sphereRadius)
	{
		return intersectRay(new Point3(pointOnRay.x, pointOnRay.y, pointOnRay.z), new Vector3(directionOfRay.x, directionOfRay.y, directionOfRay.z), sphereCenter, sphereRadius);
	}
}
