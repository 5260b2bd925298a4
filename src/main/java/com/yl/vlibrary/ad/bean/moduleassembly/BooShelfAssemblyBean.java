package com.yl.vlibrary.ad.bean.moduleassembly;

/** Look of one home-page module: paddings in design pixels (see ScreenUtils), background like "#FFFFFF". */
public class BooShelfAssemblyBean {
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private String background;

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public String getBackground() {
        return background;
    }
}
