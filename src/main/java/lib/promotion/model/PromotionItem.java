package lib.promotion.model;

import java.io.Serializable;

/**
 * One tile of the locker promotion: the layout that shows it, its picture (a bundled drawable
 * or an image URL), the clock fonts and the package that the tile promotes.
 */
public class PromotionItem implements Serializable {

    public int layoutResId;
    public int type;
    public int imageResId;
    public String imageUrl;
    public String weekFont;
    public String dateFont;
    public String timeFont;
    public String packageName;
}
