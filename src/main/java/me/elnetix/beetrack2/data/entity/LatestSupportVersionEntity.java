/*
 * Holds one package-visible integer version, read through its getter; there is no setter.
 */
package me.elnetix.beetrack2.data.entity;

public class LatestSupportVersionEntity {

    int version;

    public int getVersion() {
        return version;
    }
}
