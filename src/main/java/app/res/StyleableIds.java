/*
 * Attribute arrays for custom views, each paired with index constants: a NAME_attr constant gives
 * the position of that attribute's id in the NAME array. For example, LabelView has ten entries
 * and LabelView_lv_text is 5, the sixth. The arrays and most of the indexes are assigned in the
 * static block.
 */
package app.res;

public final class StyleableIds {

    /**
     * final fixes only the array reference; the entries stay writable, and every reader shares the
     * same array object.
     */
    public static final int[] CustomTheme;
    /**
     * One of two indexes initialized inline; the other is TabContainer_selected_text_color.
     */
    public static final int CustomTheme_gifViewStyle = 0;
    public static final int[] CustomerTypefaceTextView;
    public static final int CustomerTypefaceTextView_typeface;
    public static final int[] GifTextureView;
    public static final int GifTextureView_gifSource;
    public static final int GifTextureView_isOpaque;
    public static final int[] GifView;
    public static final int GifView_freezesAnimation;
    public static final int[] LabelView;
    public static final int LabelView_lv_background_color;
    public static final int LabelView_lv_fill_triangle;
    public static final int LabelView_lv_gravity;
    public static final int LabelView_lv_min_size;
    public static final int LabelView_lv_padding;
    public static final int LabelView_lv_text;
    public static final int LabelView_lv_text_all_caps;
    public static final int LabelView_lv_text_bold;
    public static final int LabelView_lv_text_color;
    public static final int LabelView_lv_text_size;
    public static final int[] RoundImageView;
    public static final int RoundImageView_borderColor_Ri;
    public static final int RoundImageView_borderWidth_Ri;
    public static final int RoundImageView_maskType;
    public static final int[] TabContainer;
    public static final int TabContainer_default_index;
    /**
     * Indexes 0, 1 and 2 for TabContainer's three entries are split between inline and
     * static-block assignment, and together they cover each position once.
     */
    public static final int TabContainer_selected_text_color = 1;
    public static final int TabContainer_text_color;

    static {
        // Index counts match the array lengths: one entry each for CustomerTypefaceTextView,
        // CustomTheme and GifView, two for GifTextureView, three for RoundImageView and
        // TabContainer, and ten for LabelView. Every index starts at 0 and none is skipped.
        CustomerTypefaceTextView_typeface = 0;
        GifTextureView_gifSource = 0;
        GifTextureView_isOpaque = 1;
        GifView_freezesAnimation = 0;
        LabelView_lv_background_color = 0;
        LabelView_lv_fill_triangle = 1;
        LabelView_lv_gravity = 2;
        LabelView_lv_min_size = 3;
        LabelView_lv_padding = 4;
        LabelView_lv_text = 5;
        LabelView_lv_text_all_caps = 6;
        LabelView_lv_text_bold = 7;
        LabelView_lv_text_color = 8;
        LabelView_lv_text_size = 9;
        RoundImageView_borderColor_Ri = 0;
        RoundImageView_borderWidth_Ri = 1;
        RoundImageView_maskType = 2;
        TabContainer_default_index = 0;
        TabContainer_text_color = 2;
        // Each array lists attribute ids in ascending value, and the indexes above refer to these
        // positions.
        CustomTheme = new int[] {
                0x7f020089
        };
        CustomerTypefaceTextView = new int[] {
                0x7f02014a
        };
        GifTextureView = new int[] {
                0x7f020088,
                0x7f0200a0
        };
        GifView = new int[] {
                0x7f020086
        };
        LabelView = new int[] {
                0x7f0200ba,
                0x7f0200bb,
                0x7f0200bc,
                0x7f0200bd,
                0x7f0200be,
                0x7f0200bf,
                0x7f0200c0,
                0x7f0200c1,
                0x7f0200c2,
                0x7f0200c3
        };
        RoundImageView = new int[] {
                0x7f020037,
                0x7f020038,
                0x7f0200c4
        };
        TabContainer = new int[] {
                0x7f020063,
                0x7f020107,
                0x7f02012c
        };

    }

}
