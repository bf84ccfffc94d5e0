/*
 * Gson-filled holder for the "block_app_version" list of version strings, exposed through a getter
 * only.
 */
package me.elnetix.beetrack2.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BlockAppVersion {

    @SerializedName("block_app_version")
    private ArrayList<String> blockAppVersion;

    public ArrayList<String> getBlockAppVersion() {
        return blockAppVersion;
    }

}
