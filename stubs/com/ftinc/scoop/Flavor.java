// Stand-in for com.ftinc.scoop.Flavor (the Scoop theme library, com.ftinc:scoop, is not served): a named theme style.
package com.ftinc.scoop;

public final class Flavor {
    public final String name;
    public final int styleRes;
    public final boolean isDefault;

    public Flavor(String name, int styleRes, boolean isDefault) {
        this.name = name;
        this.styleRes = styleRes;
        this.isDefault = isDefault;
    }

    public String getName() {
        return name;
    }

    public int getStyleResource() {
        return styleRes;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Flavor && ((Flavor) o).name.equals(name) && ((Flavor) o).styleRes == styleRes;
    }

    @Override
    public int hashCode() {
        return 31 * name.hashCode() + styleRes;
    }
}
