package jp.co.ixvano.docomo_WiFi.preinstall;

public final class TolerancePoint extends ResultPoint {
  private final float tolerance;

  TolerancePoint(float posX, float posY, float tolerance) {
    super(posX, posY);
    this.tolerance = tolerance;
  }

  // True when the position lies within radius of this point and radius is close to the tolerance.
  final boolean isNear(float radius, float centerX, float centerY) {
      boolean result = false;
      try {
          float dx = Math.abs(centerX - getX());
          final int delta = 1;
          if (dx <= radius && Math.abs(centerY - getY()) <= radius) {
              float ratio = Math.abs(radius - tolerance);
              if (ratio <= delta) {
                  result = true;
              } else if (ratio / tolerance <= delta) {
                  result = true;
              }
          }
      } catch (PointCheckException e) {
      }
      return result;
  }

}
