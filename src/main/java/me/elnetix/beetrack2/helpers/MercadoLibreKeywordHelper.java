/*
 * Decides whether a dispatch needs a delivery keyword check and verifies a keyword typed by the
 * user against a stored hash. The check applies when the dispatch guide's custom fields hold a
 * non-empty ML_KEYWORDS value and ML_SHIPMENT_ID value and the con_dr value, trimmed, is not "1".
 * Verification removes combining accent marks from the answer and lowercases it. It then prefixes
 * the shipment id and compares the lowercase hex SHA-256 of that string with the stored keyword.
 */
package me.elnetix.beetrack2.helpers;

import android.text.TextUtils;

import io.realm.RealmList;

import java.security.MessageDigest;
import java.text.Normalizer;
import java.util.List;

import me.elnetix.beetrack2.data.entity.CustomFieldEntity;
import me.elnetix.beetrack2.data.entity.DispatchEntity;
import me.elnetix.beetrack2.data.entity.MercadoLibreKeyword;

/**
 * Class to retrieve information related to Mercado Libre keyword.
 *
 */

public class MercadoLibreKeywordHelper {
    private static final String ML_KEYWORDS = "ML_KEYWORDS";
    private static final String ML_SHIPMENT_ID = "ML_SHIPMENT_ID";
    private static final String CON_DR = "con_dr";

    private MercadoLibreKeywordHelper() {
    }

    /**
     * Null dispatch, guide or field list yields false. A missing con_dr counts as "0", so only an
     * explicit "1" turns the check off.
     */
    public static boolean dispatchApplyForKeywordValidation(DispatchEntity dispatchEntity) {
        if (dispatchEntity != null && dispatchEntity.getDispatchGuide() != null
                && dispatchEntity.getDispatchGuide().getCustomFields() != null) {
            RealmList<CustomFieldEntity> customFields = dispatchEntity.getDispatchGuide().getCustomFields();
            String keyword = getKeywordInCustomFields(customFields);
            String shipmentId = getShipmentIdInCustomFields(customFields);
            String conDr = getConDrCustomFields(customFields);
            return !TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(shipmentId)
                    && !TextUtils.equals(conDr.trim(), "1");
        }
        return false;
    }

    /**
     * Field names are matched trimmed and case-insensitively, and the first match wins. Null means
     * no such field; a null field name would throw here.
     */
    private static String getKeywordInCustomFields(List<CustomFieldEntity> customFields) {
        for (CustomFieldEntity customItem : customFields) {
            if (customItem.getName().trim().equalsIgnoreCase(ML_KEYWORDS)) {
                String value = customItem.getValue();
                return value;
            }
        }
        return null;
    }

    private static String getShipmentIdInCustomFields(List<CustomFieldEntity> customFields) {
        for (CustomFieldEntity customItem : customFields) {
            if (customItem.getName().trim().equalsIgnoreCase(ML_SHIPMENT_ID)) {
                return customItem.getValue();
            }
        }
        return null;
    }

    private static String getConDrCustomFields(List<CustomFieldEntity> customFields) {
        // "0" is the default when the field is absent. String.valueOf turns a null value into
        // "null", so the later trim never meets null.
        String value = "0";
        for (CustomFieldEntity customEntity : customFields) {
            if (customEntity.getName().trim().equalsIgnoreCase(CON_DR)) {
                value = String.valueOf(customEntity.getValue());
                break;
            }
        }
        return value;
    }

    public static MercadoLibreKeyword buildMercadoLibreKeywordFromDispatch(DispatchEntity dispatchEntity) {
        // Reuses the applicability test, so a non-null result always has a non-empty keyword and
        // shipment id.
        if(!dispatchApplyForKeywordValidation(dispatchEntity)) return null;
        RealmList<CustomFieldEntity> customFields = dispatchEntity.getDispatchGuide().getCustomFields();
        String keyword = getKeywordInCustomFields(customFields);
        String shipmentId = getShipmentIdInCustomFields(customFields);
        return new MercadoLibreKeyword(keyword, shipmentId);
    }

    public static boolean isMercadoLibreKeywordValid(MercadoLibreKeyword originalML, String answerKeyword) {
        if (originalML == null || TextUtils.isEmpty(answerKeyword)) return false;
        // NFD splits accented letters into base plus combining marks, and the regex removes the
        // marks. For example, "Canción" becomes "Cancion"; spaces are kept.
        String keywordWithOutAccentsAndSpaces = Normalizer.normalize(answerKeyword, Normalizer.Form.NFD)
                .replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
        // The hash input is the shipment id followed by the lowercased answer, and it must equal
        // the stored keyword exactly, as lowercase hex.
        String generatedHashKeyword = sha256(originalML.getShipmentId() + keywordWithOutAccentsAndSpaces.toLowerCase());
        return generatedHashKeyword.equals(originalML.getKeyword());
    }

    private static String sha256(final String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = digest.digest(s.getBytes("UTF-8"));
            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xff turns negative bytes into 0–255. A single hex digit is
                // left-padded, so each byte gives two characters and the result is 64 characters
                // long.
                String hex = Integer.toHexString(0xff & bytes[i]);
                if (hex.length() == 1) {
                    hexString.append('0');
                }
                hexString.append(hex);
            }
            return hexString.toString();
        } catch (Exception e) {
            // SHA-256 and UTF-8 are always present on Java platforms, so the checked exceptions
            // are rewrapped as unchecked.
            throw new RuntimeException(e);
        }
    }

}
