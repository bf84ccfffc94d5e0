/*
 * Reads the logged-in account's cash-on-delivery settings from Realm and uses them to choose
 * keyboard flags, input lengths and decimal counts, and to convert amount strings between display
 * and storage forms. It also sums item totals and transaction totals. Every getter calls
 * getCodSettings again, so each result follows the settings stored at that moment, and each one
 * also overwrites the static codSettings field. calculateItemsTotal reads that field without a
 * lookup, so it sees only what the last getter loaded. The formatting methods branch on
 * getNumberType and getPunctuationType, which return -1 when settings are missing;
 * formatAmountForDisplay, formatAmountForSaving and newFormatAmountForSaving then return an empty
 * string.
 */
package me.elnetix.beetrack2.helpers;

import android.text.InputType;

import io.realm.Realm;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.elnetix.beetrack2.constant.AppConstants;
import me.elnetix.beetrack2.data.dao.CODSettingsDao;
import me.elnetix.beetrack2.data.entity.CODTransactionHistoryObjectResponse;
import me.elnetix.beetrack2.data.entity.ItemEntity;
import me.elnetix.beetrack2.models.RealmModels.CODSettings;
import me.elnetix.beetrack2.models.RealmModels.CODSettingsAttributes;
import me.elnetix.beetrack2.models.UserSession;

public class CODSettingsUtils {
    /**
     * Number-type codes, compared with the value that getNumberType reads from the attributes'
     * currency numeric field.
     */
    public static final int NUMBER_TYPE_INTEGER = 0;
    public static final int NUMBER_TYPE_DECIMAL = 1;
    /**
     * Punctuation codes, compared with getPunctuationType. In the decimal display path COMMA makes
     * ',' the decimal mark and '.' the grouping mark, and POINT does the reverse.
     */
    public static final int PUNCTUATION_TYPE_POINT = 0;
    public static final int PUNCTUATION_TYPE_COMMA = 1;

    /**
     * Holds the settings from the last getter call. calculateItemsTotal reads this field directly,
     * so it stays null until one of the getters has run.
     */
    private static CODSettings codSettings;

    /**
     * Each call does a fresh Realm lookup, keyed by the logged-in account id.
     */
    public static CODSettings getCodSettings(){
        Realm realm = Realm.getInstance(RealmConfigurationHelper.getInstance().getRealmConfiguration());
        CODSettingsDao codSettingsDao = new CODSettingsDao(realm);
        return codSettingsDao.getCODSettings(UserSession.getUserInstance().getLoggedUser().getAccountId());
    }

    /**
     * Returns "" when the settings or their attributes are absent, or when the lookup throws.
     */
    public static String getCurrencyType(){
        String currencyType="";
        try {
            codSettings = CODSettingsUtils.getCodSettings();
            if(codSettings != null && codSettings.getAttributes() != null){
                currencyType = codSettings.getAttributes().getCurrencyType();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return currencyType;
    }

    /**
     * Only the punctuation code decides the flags, because both number types map the same way:
     * COMMA gives number|signed, and POINT adds the decimal flag. If the settings are missing,
     * getAttributes throws on null and the catch returns the default 0. The same 0 comes back for
     * unknown codes.
     */
    public static int getInputType(){
        int inputType=0;
        try {
            codSettings = CODSettingsUtils.getCodSettings();
            CODSettingsAttributes codSettingsAttributes = codSettings.getAttributes() != null ? codSettings.getAttributes() : null;
            if(codSettingsAttributes != null){
                // getNumberType and getPunctuationType each run their own lookup, so one call to
                // this method reads the settings several times.
                if(getNumberType() == NUMBER_TYPE_INTEGER){
                    if(getPunctuationType() == PUNCTUATION_TYPE_COMMA){
                        inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED;
                    }else if(getPunctuationType() == PUNCTUATION_TYPE_POINT){
                        inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED;
                    }
                }else if(getNumberType() == NUMBER_TYPE_DECIMAL){
                    if(getPunctuationType() == PUNCTUATION_TYPE_COMMA){
                        inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED;
                    }else if(getPunctuationType() == PUNCTUATION_TYPE_POINT){
                        inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return inputType;
    }

    /**
     * Fixed flags for whole signed numbers; they do not depend on the stored settings.
     */
    public static int getIntegerInputType(){
        return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED;
    }

    /**
     * Returns the currency numeric field truncated to int. When the attributes are missing or the
     * lookup fails it returns -1, which matches neither number type.
     */
    public static int getNumberType(){
        int numberType=-1;
        try {
            codSettings = CODSettingsUtils.getCodSettings();
            CODSettingsAttributes codSettingsAttributes = codSettings.getAttributes() != null ? codSettings.getAttributes() : null;
            if(codSettingsAttributes != null){
                numberType = (int)codSettingsAttributes.getCurrencyNumeric();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return numberType;
    }

    /**
     * Works like getNumberType but reads the currency format field. The fallback -1 matches
     * neither punctuation code.
     */
    public static int getPunctuationType(){
        int punctuationType=-1;
        try {
            codSettings = CODSettingsUtils.getCodSettings();
            CODSettingsAttributes codSettingsAttributes = codSettings.getAttributes() != null ? codSettings.getAttributes() : null;
            if(codSettingsAttributes != null){
                punctuationType = (int)codSettingsAttributes.getCurrencyFormat();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return punctuationType;
    }

    /**
     * Get the decimal input count when number type is -> decimal
     */
    public static int getDecimalCount(){
        int decimalCount=0;
        try {
            codSettings = CODSettingsUtils.getCodSettings();
            CODSettingsAttributes codSettingsAttributes = codSettings.getAttributes() != null ? codSettings.getAttributes() : null;
            if(codSettingsAttributes != null){
                // The literal 1 equals NUMBER_TYPE_DECIMAL. For any other type, or when settings
                // are missing or the lookup fails, the count stays 0.
                if(codSettingsAttributes.getCurrencyNumeric() == 1){
                    decimalCount = (int)codSettingsAttributes.getCurrencyDecimalCount();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decimalCount;
    }

    /**
     * Integer settings group the whole part with thousand marks and drop any fraction; decimal
     * settings keep the fraction. An unknown number type returns "". In the branches that parse,
     * Long.valueOf is not caught, so a non-numeric whole part throws NumberFormatException to the
     * caller.
     */
    public static String formatAmountForDisplay(String amount){
        String formattedAmount="";
        String punctuationChar="";
        boolean replacePunctuationChar=true;
        if (CODSettingsUtils.getNumberType() == CODSettingsUtils.NUMBER_TYPE_INTEGER) {
            if(CODSettingsUtils.getPunctuationType() == CODSettingsUtils.PUNCTUATION_TYPE_COMMA){
                punctuationChar = String.valueOf(amount).contains(".") ? "." : ",";
                replacePunctuationChar = false;
            }else if(CODSettingsUtils.getPunctuationType() == CODSettingsUtils.PUNCTUATION_TYPE_POINT){
                punctuationChar = ".";
            }else{
                replacePunctuationChar = false;
            }
            // Only the text before the first '.' is parsed. With POINT, "1234567" is formatted as
            // "1,234,567" and then becomes "1.234.567". With COMMA, "1,234" has its ',' stripped
            // to 1234 and is shown as "1,234".
            String temp=String.valueOf(amount).split("[.]")[0];
            long value;
            if(temp.contains(punctuationChar)){
                temp=temp.replace(punctuationChar,"");
            }
            value = Long.valueOf(temp);
            // Locale.US fixes ',' as the grouping symbol, so the later replace can swap it. The
            // pattern groups digits in threes.
            DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
            formatter.applyPattern("#,###,###,###");
            formattedAmount = formatter.format(value);
            if(replacePunctuationChar){
                formattedAmount= formattedAmount.replace(",",".");
            }

        } else if (CODSettingsUtils.getNumberType() == CODSettingsUtils.NUMBER_TYPE_DECIMAL) {
            if(CODSettingsUtils.getPunctuationType() == CODSettingsUtils.PUNCTUATION_TYPE_COMMA){
                // Decimal with COMMA: "1234.5" gives the whole part "1,234", which is swapped to
                // "1.234"; then ",5" is appended, giving "1.234,5".
                formattedAmount = formatNumber(String.valueOf(amount).split("[.]")[0]).replace(",",".");
                if(String.valueOf(amount).contains(".") ){
                    // The -1 limit keeps a trailing empty piece, so "1234." yields "" at index 1
                    // rather than a one-element array. The length check then adds no separator.
                    String valueStr = String.valueOf(amount).split("[.]", -1)[1];
                    if(valueStr.length() > 0){
                        formattedAmount += ","+valueStr;
                    }
                }
            }else if(CODSettingsUtils.getPunctuationType() == CODSettingsUtils.PUNCTUATION_TYPE_POINT){
                // Input that already contains ',' is only stripped of it, without regrouping or
                // trimming the fraction. For example, "1,234.56" becomes "1234.56".
                if(String.valueOf(amount).contains(",")){
                    formattedAmount = String.valueOf(amount).replace(",","");
                }else if(String.valueOf(amount).contains(".")){
                    formattedAmount = formatNumber(String.valueOf(amount).split("[.]")[0]);
                    if(String.valueOf(amount).contains(".")){
                        String valueStr = String.valueOf(amount).split("[.]", -1)[1];
                        if(valueStr.length() > 0){
                            // The fraction is cut to getDecimalCount digits. With a count of 2,
                            // "1234.567" becomes "1,234.56".
                            formattedAmount += "."+valueStr.substring(0,Math.min(valueStr.length(), CODSettingsUtils.getDecimalCount()));
                        }
                    }
                }else{
                    // Plain digits are grouped with no fraction, so "1234" becomes "1,234".
                    DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                    formatter.applyPattern("#,###,###,###");
                    formattedAmount = formatter.format(Long.valueOf(String.valueOf(amount)));
                }
            }

        }

        return formattedAmount;
    }

    /**
     * Applies the integer display path of formatAmountForDisplay whatever the number type, so any
     * fraction after the first '.' is dropped. With an unknown punctuation code the ',' grouping
     * is kept rather than returning "".
     */
    public static String newFormatAmountForDisplay(String amount){
        String formattedAmount=String.valueOf(amount);
        String punctuationChar="";
        boolean replacePunctuationChar=true;
        if (CODSettingsUtils.getPunctuationType() == CODSettingsUtils.PUNCTUATION_TYPE_COMMA) {
            punctuationChar = String.valueOf(amount).contains(".") ? "." : ",";
            replacePunctuationChar = false;
        }else if(CODSettingsUtils.getPunctuationType() == CODSettingsUtils.PUNCTUATION_TYPE_POINT){
            punctuationChar = ".";
        }else{
            replacePunctuationChar = false;
        }
        String temp=String.valueOf(amount).split("[.]")[0];
        long value;
        if(temp.contains(punctuationChar)){
            temp=temp.replace(punctuationChar,"");
        }
        value = Long.valueOf(temp);
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        formatter.applyPattern("#,###,###,###");
        formattedAmount = formatter.format(value);
        if(replacePunctuationChar){
            formattedAmount= formattedAmount.replace(",",".");
        }

        return formattedAmount;
    }

    /**
     * Strips the display grouping mark so the string can be parsed. Integer COMMA removes ',',
     * integer POINT removes '.', and decimal POINT removes ',' (for example, "1,234.50" becomes
     * "1234.50"). Unknown settings give "".
     */
    public static String formatAmountForSaving(String amount){
        String formattedAmount="";
        if (CODSettingsUtils.getNumberType() == CODSettingsUtils.NUMBER_TYPE_INTEGER ) {
            if(CODSettingsUtils.getPunctuationType() == CODSettingsUtils.PUNCTUATION_TYPE_COMMA){
                formattedAmount = amount;
                if(formattedAmount.contains(",")){
                    formattedAmount= formattedAmount.replace(",","");
                }
            }else if(CODSettingsUtils.getPunctuationType() == CODSettingsUtils.PUNCTUATION_TYPE_POINT){
                formattedAmount = amount;
                if(formattedAmount.contains(".")){
                    formattedAmount= formattedAmount.replace(".","");
                }
            }
        }else if (CODSettingsUtils.getNumberType() == CODSettingsUtils.NUMBER_TYPE_DECIMAL) {
            if(CODSettingsUtils.getPunctuationType() == CODSettingsUtils.PUNCTUATION_TYPE_COMMA){
                formattedAmount = amount;
                // Comma decimals: '.' group marks are removed and the ',' becomes the decimal
                // point, e.g. "1.234,5" becomes "1234.5". Input with no '.' still has its ','
                // converted, so "1234,5" becomes "1234.5".
                if(formattedAmount.contains(".")) {
                    formattedAmount = formattedAmount.replace(".", "");
                }
                if (formattedAmount.contains(",")) {
                    formattedAmount = formattedAmount.replace(",", ".");
                }
            }else if(CODSettingsUtils.getPunctuationType() == CODSettingsUtils.PUNCTUATION_TYPE_POINT){
                formattedAmount = amount;
                if(formattedAmount.contains(",")){
                    formattedAmount= formattedAmount.replace(",","");
                }
            }
        }
        return formattedAmount;
    }

    /**
     * Removes the grouping mark according to the punctuation code alone: COMMA drops ',' and POINT
     * drops '.', so "1.234" under POINT becomes "1234". Any other code yields "".
     */
    public static String newFormatAmountForSaving(String amount){
        String formattedAmount="";
        if(CODSettingsUtils.getPunctuationType() == CODSettingsUtils.PUNCTUATION_TYPE_COMMA){
            formattedAmount = amount;
            if(formattedAmount.contains(",")){
                formattedAmount= formattedAmount.replace(",","");
            }
        }else if(CODSettingsUtils.getPunctuationType() == CODSettingsUtils.PUNCTUATION_TYPE_POINT){
            formattedAmount = amount;
            if(formattedAmount.contains(".")){
                formattedAmount= formattedAmount.replace(".","");
            }
        }

        return formattedAmount;
    }


    /**
     * Sums unit price times charged quantity over the items. A null or blank unit price counts as
     * 0, while a non-numeric one makes Double.parseDouble throw.
     */
    public static double calculateItemsTotal(List<ItemEntity> itemEntities){
        double calculatedTotal = 0.00;
        // Uses the settings cached by the last lookup
        CODSettings codSettings = CODSettingsUtils.codSettings;
        boolean isDoubleUnitMeasure = false;
        if(codSettings != null && codSettings.getAttributes() != null){
            isDoubleUnitMeasure = codSettings.getAttributes().isDoubleUnitMeasure();
        }
        double calculated;
        double itemPrice;
        if(itemEntities.size() > 0){
            for (ItemEntity itemEntity:itemEntities) {
                calculated = 0.00;
                itemPrice = (itemEntity.getUnitPrice()!=null && !itemEntity.getUnitPrice().trim().isEmpty()) ? Double.parseDouble(itemEntity.getUnitPrice()) : 0.00 ;
                // With double unit measure, a positive reference quantity takes precedence: price
                // "2.5" with reference 4.0 gives 10.0. The dispatched quantity applies only when
                // the reference is null or not positive. An item with no positive quantity adds 0.
                if(isDoubleUnitMeasure){
                    //Considers double unit measure
                    if(itemEntity.getDispatchedQuantityRef() != null && itemEntity.getDispatchedQuantityRef() > 0){
                        //Charged Quantity based on weight
                        calculated = itemEntity.getDispatchedQuantityRef()*itemPrice;
                    }else{
                        //Charged Quantity
                        if(itemEntity.getDispatchedQuantity() > 0){
                            calculated = itemEntity.getDispatchedQuantity()*itemPrice;
                        }

                    }
                }else{
                    //Charged Quantity
                    if(itemEntity.getDispatchedQuantity() > 0){
                        calculated = itemEntity.getDispatchedQuantity()*itemPrice;
                    }
                }
                calculatedTotal += calculated;
            }
        }
        return calculatedTotal;
    }

    /**
     * Integer settings allow 11 characters, and decimal settings allow the decimal count plus 12
     * (14 for two decimals). The result is 0 when settings are missing, are of another type, or
     * the lookup fails.
     */
    public static int getInputLength(){
        int inputLength=0;
        try {
            codSettings = CODSettingsUtils.getCodSettings();
            CODSettingsAttributes codSettingsAttributes = codSettings.getAttributes() != null ? codSettings.getAttributes() : null;
            if(codSettingsAttributes != null){
                if(codSettingsAttributes.getCurrencyNumeric() == 0){
                    //INTEGER
                    inputLength = 11;
                }else if(codSettingsAttributes.getCurrencyNumeric() == 1){
                    inputLength = (int) (codSettingsAttributes.getCurrencyDecimalCount()+12);

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return inputLength;
    }

    /***
     *
     * @param transactionsList
     * @return the total, adding the amounts of movement types 0, 1 and 2 and subtracting
     * the amounts of movement types 3, 4 and 5
     */
    public static double calculateTotal(ArrayList<CODTransactionHistoryObjectResponse> transactionsList){
        double calculatedTotal=0.0d;


        // Movement types outside both groups are skipped, and an empty list returns 0.0.
        for(CODTransactionHistoryObjectResponse response : transactionsList){
            if(
                    (response.getMovementType() == AppConstants.INCOME_PREVIOUS_ROUTE)
                            ||(response.getMovementType() == AppConstants.INCOME_ROUTE)
                            ||(response.getMovementType() == AppConstants.INCOME_ORDER)
            ) {
                calculatedTotal += response.getAmount();
            } else if(
                    (response.getMovementType() == AppConstants.OUTCOME_ON_ROUTE)
                            ||(response.getMovementType() == AppConstants.OUTCOME_OUT_ROUTE)
                            ||(response.getMovementType() == AppConstants.OUTCOME_NEXT_ROUTE)
            ) {
                calculatedTotal -= response.getAmount();
            }

        }

        return calculatedTotal;
    }


    /**
     * Groups a whole-number string in threes with ',' as in Locale.US, so "1234567" becomes
     * "1,234,567". A non-numeric or empty value throws NumberFormatException.
     */
    private static String formatNumber(String value){
        long numberValue = Long.valueOf(value);
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        formatter.applyPattern("#,###,###,###");
        return formatter.format(numberValue);
    }

    /**
     * String.valueOf(0.0) is "0.0", which is returned as "0". Other values keep the
     * Double.toString form, such as "12.5", or scientific notation like "1.0E7" from ten million
     * up.
     */
    public static String formatAmountForDisplayZero(double amount){
        String stringAmount=String.valueOf(amount);

        return stringAmount.equals("0.0") || stringAmount.equals("0")  ? "0" : stringAmount;
    }
}
