/*
 * CircleProgress holds three attribute ids, and the index constants 0, 1 and 2 pick out its
 * entries.
 */
package unnamed;

public final class CircleProgressAttrs {
  public static final int[] CircleProgress = { 2130968813, 2130968814, 2130968815 };

  public static final int CircleProgress_color1 = 0;
  public static final int CircleProgress_color2 = 1;
  public static final int CircleProgress_color3 = 2;
}
