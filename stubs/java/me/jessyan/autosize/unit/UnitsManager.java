// Stand-in for AndroidAutoSize: which units the adaptation rescales.
package me.jessyan.autosize.unit;

public class UnitsManager {
    private boolean mSupportDP = true;
    private boolean mSupportSP = true;
    private Subunits mSupportSubunits = Subunits.NONE;

    public UnitsManager setSupportDP(boolean supportDP) {
        mSupportDP = supportDP;
        return this;
    }

    public UnitsManager setSupportSP(boolean supportSP) {
        mSupportSP = supportSP;
        return this;
    }

    public UnitsManager setSupportSubunits(Subunits supportSubunits) {
        mSupportSubunits = supportSubunits;
        return this;
    }

    public boolean isSupportDP() {
        return mSupportDP;
    }

    public boolean isSupportSP() {
        return mSupportSP;
    }

    public Subunits getSupportSubunits() {
        return mSupportSubunits;
    }
}
