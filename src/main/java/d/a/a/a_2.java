/*
 * Holds a CircleImageView attribute id array and the index of each civ attribute within it, shaped
 * like generated Android styleable resources.
 */
package d.a.a;

public final class a_2
{
    public static final int[] CircleImageView;
    public static final int CircleImageView_civ_border_color = 0;
    public static final int CircleImageView_civ_border_overlay = 1;
    public static final int CircleImageView_civ_border_width = 2;
    public static final int CircleImageView_civ_fill_color = 3;
    
    static {
        CircleImageView = new int[] { 2130968776, 2130968777, 2130968778, 2130968779 };
    }
}
