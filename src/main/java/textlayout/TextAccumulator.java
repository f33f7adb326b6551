package textlayout;

public class TextAccumulator {
  private StringBuilder text;
  private float totalWidth;
  private float maxWidth;

  public TextAccumulator() {
    text = new StringBuilder();
    totalWidth = 0;
    maxWidth = 0;
  }

  public void addWidth(float width) {
    totalWidth += width;
  }

  public void append(String s) {
    text.append(s);
  }

  public String getText() {
    return text.toString();
  }

  public float getMaxWidth() {
    return maxWidth;
  }

  public float getTotalWidth() {
    return totalWidth;
  }

  /**
   * Keeps the largest width seen. It does not change totalWidth, which only addWidth adds to.
   */
  public void updateMaxWidth(float width) {
    maxWidth = Math.max(maxWidth, width);
  }
}
