package kk.octopusx.vast;

public class VastHolder {
    private static VastHolder instance;

    public static VastHolder getInstance() {
        if (instance == null) {
            instance = new VastHolder();
        }
        return instance;
    }

    private VastAd vastData;

    public VastAd getVastData() {
        return vastData;
    }
}
