package jp.co.ixvano.docomo_WiFi.preinstall;

/**
 * This class implements a perspective transform in two dimensions. Given four source and four
 * destination points, it will compute the transform that maps the source to the destination
 * points.
 *
 *
 */
public final class Homography {
	
	/**
	 * m00 成分
	 */
	private final float m00;
	/**
	 * m10 成分
	 */
	private final float m10;
	/**
	 * m20 成分
	 */
	private final float m20;
	/**
	 * m01 成分
	 */
	private final float m01;
	/**
	 * m11 成分
	 */
	private final float m11;
	/**
	 * m21 成分
	 */
	private final float m21;
	/**
	 * m02 成分
	 */
	private final float m02;
	/**
	 * m12 成分
	 */
	private final float m12;
	/**
	 * m22 成分
	 */
	private final float m22;

	
	/**
	 * コンストラクタ
	 * 
	 * @param m00 m00成分
	 * @param m01 m01成分
	 * @param m02 m02成分
	 * @param m10 m10成分
	 * @param m11 m11成分
	 * @param m12 m12成分
	 * @param m20 m20成分
	 * @param m21 m21成分
	 * @param m22 m22成分
	 */
	private Homography(float m00, float m01, float m02, float m10, float m11, float m12,
                       float m20, float m21, float m22) {
		this.m00 = m00;
		this.m10 = m10;
		this.m20 = m20;
		this.m01 = m01;
		this.m11 = m11;
		this.m21 = m21;
		this.m02 = m02;
		this.m12 = m12;
		this.m22 = m22;
	}

	/**
	 * Creates a homography from four correspondences in 2D.
	 * @param x0 x of corner 0
	 * @param y0 y of corner 0
	 * @param x1 x of corner 1
	 * @param y1 y of corner 1
	 * @param x2 x of corner 2
	 * @param y2 y of corner 2
	 * @param x3 x of corner 3
	 * @param y3 y of corner 3
	 * @return  the transformation
	 */
	public static Homography fromQuad(float x0, float y0, float x1, float y1, float x2, float y2,
									  float x3, float y3) {
		
		Homography result = null;
		try {

			float dy3  = y3 - y2;
			float dxe  = x0 - x1 + x2 - x3;
			float dye  = y0 - y1 + y2 - y3;
			
	        if (dxe == 0.0f && dye == 0.0f) {
	        	result = new Homography(x1 - x0, x2 - x1, x0, y1 - y0, y2 - y1, y0, 0, 0, 1);
	        } else {
	          float dx1  = x1 - x2;
	          float dx2  = x3 - x2;
	          float dy1  = y1 - y2;
	          float denominator = dx1 * dy3 - dx2 * dy1;
	          float g    = (dy3 * dxe - dx2 * dye) / denominator;
	          float h    = (dx1 * dye - dxe * dy1) / denominator;
	
	          result = new Homography(x1 - x0 + g * x1, x3 - x0 + h * x3, x0,
	              y1 - y0 + g * y1, y3 - y0 + h * y3, y0, g, h, 1);
	        }
        
        } catch (MathException e) {
        	
        }
        	
        return result;
	}

	/**
	 * Creates a transform that maps quadrilateral a to quadrilateral b in 2D.
	 * @param x0 source x
	 * @param y0 source y
	 * @param x1 source x
	 * @param y1 source y
	 * @param x2 source x
	 * @param y2 source y
	 * @param x3 source x
	 * @param y3 source y
	 * @param x0p destination x
	 * @param y0p destination y
	 * @param x1p destination x
	 * @param y1p destination y
	 * @param x2p destination x
	 * @param y2p destination y
	 * @param x3p destination x
	 * @param y3p destination y
	 * @return the transform
	 */
	public static Homography compose(
	      float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3,
	      float x0p, float y0p, float x1p, float y1p, float x2p, float y2p, float x3p,
	      float y3p) {
		
		Homography result = null;
    	try {
			Homography qToS = Homography.inverseOfQuad(x0, y0, x1, y1, x2, y2, x3, y3);
			Homography sToQ = Homography.fromQuad(x0p, y0p, x1p, y1p, x2p, y2p, x3p, y3p);
			result = sToQ.multiply(qToS);
		} catch (MathException e) {
		}
		return result;
	}

	/**
	 * 座標点を変換します。
	 * @param points この配列内の座標点は次の順に設定されます。
	 * <pre>
	 * {x0, y0, x1, y1, ..., xn, yn}
	 * </pre>
	 */
	public void transformInPlace(float[] points) {
    	try {
			int max = points.length;
			float a11 = m00;
			float a12 = m10;
			float a13 = m20;
			float a21 = m01;
			float a22 = m11;
			float a23 = m21;
			float a31 = m02;
			float a32 = m12;
			float a33 = m22;
			for (int i = 0; i < max; i += 2) {
				float x = points[i];
				float y = points[i + 1];
				float denom = a13 * x + a23 * y + a33;
				points[i]     = (a11 * x + a21 * y + a31) / denom;
				points[i + 1] = (a12 * x + a22 * y + a32) / denom;
	        }
		} catch (MathException e) {
		}
	}

	/**
	 * Transforms an array of sample points.
	 * @param xValues sample points x[i]
	 * @param yValues sample points y[i]
	 */
	public void transform(float[] xValues, float[] yValues) {
		int n = xValues.length;
		for (int i = 0; i < n; i++) {
			float x = xValues[i];
			float y = yValues[i];
			float d = m20 * x + m21 * y + m22;
			xValues[i] = (m00 * x + m01 * y + m02) / d;
			yValues[i] = (m10 * x + m11 * y + m12) / d;
		}
	}
	
	/**
	 * inverseOfQuad
	 * 
	 * @param x0
	 * @param y0
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 * @param x3
	 * @param y3
	 * @return Homography ホモグラフィ
	 */
	public static Homography inverseOfQuad(
		float x0, 
		float y0, 
		float x1, 
		float y1, 
		float x2, 
		float y2, 
		float x3, 
		float y3) {
		
		Homography result = null;
		try {
		    result = fromQuad(x0, y0, x1, y1, x2, y2, x3, y3).inverse();
		} catch (MathException e) {
		}
		return result;
	}

	/**
	 * 余因子行列を計算する。
	 * 
	 * @return Homography ホモグラフィ
	 */
	final Homography inverse() {
		Homography result = null;
		try {
			result = new Homography(
					m11 * m22 - m21 * m12,
					m21 * m02 - m01 * m22,
					m01 * m12 - m11 * m02,
					m20 * m12 - m10 * m22,
					m00 * m22 - m20 * m02,
					m10 * m02 - m00 * m12,
					m10 * m21 - m20 * m11,
					m20 * m01 - m00 * m21,
					m00 * m11 - m10 * m01);
		} catch (MathException e) {
		}
		return result;
	  }

	
	/**
	 * 行列積を計算する。
	 * 
	 * @param other ホモグラフィ
	 * @return Homography ホモグラフィ
	 */
	final Homography multiply(Homography other) {
		Homography result = null;
		try {
			result = new Homography(
					m00 * other.m00 + m01 * other.m10 + m02 * other.m20,
					m00 * other.m01 + m01 * other.m11 + m02 * other.m21,
					m00 * other.m02 + m01 * other.m12 + m02 * other.m22,
					m10 * other.m00 + m11 * other.m10 + m12 * other.m20,
					m10 * other.m01 + m11 * other.m11 + m12 * other.m21,
					m10 * other.m02 + m11 * other.m12 + m12 * other.m22,
					m20 * other.m00 + m21 * other.m10 + m22 * other.m20,
					m20 * other.m01 + m21 * other.m11 + m22 * other.m21,
					m20 * other.m02 + m21 * other.m12 + m22 * other.m22);
		} catch (MathException e) {
		}
		return result;
	}
}
