/*
 * Holds one user, read from JSON by Gson through the SerializedName keys and stored as a Realm
 * object keyed by id. Some fields carry only local state: truck, login, deletion and availability
 * flags, and activation data. These fields have no JSON key. A user is made either by the public
 * no-arg constructor, which Realm and Gson can use, or by the Builder, which hands its values to a
 * private constructor. On a managed user, every setter must run inside a write transaction.
 */
package me.elnetix.beetrack2.models.RealmModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class UserModel extends RealmObject {
    /**
     * As the Realm primary key, id is unique among stored users, and it can't be changed on a
     * managed object after the object is created.
     */
    @SerializedName("id")
    @PrimaryKey
    @Expose
    private long id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("unique_hash")
    private String uniqueHash;

    @Expose
    @SerializedName("account_id")
    private long accountId;

    @Expose
    @SerializedName("account_name")
    private String accountName;

    @Expose
    @SerializedName("permissions")
    private Permissions permissions;

    @SerializedName("is_available")
    private boolean isAvailable;

    /**
     * Realm needs a public no-arg constructor. This one sets the same defaults as the field
     * initializers, so a new user has truck 0 and every flag false.
     */
    public UserModel() {
        truckId = 0;
        lastLoggedUser = false;
        isPendingDeletion = false;
        pictureApproved = false;
        isAvailable = false;
    }

    /**
     * These fields have no JSON key; under the Expose filter Gson ignores them, otherwise it
     * matches them by field name.
     */
    private long truckId = 0;
    private boolean lastLoggedUser = false;
    private boolean isPendingDeletion = false;

    /**
     * The Builder doesn't carry this field, so a built user has a null date until
     * setLastAvailableDate is called.
     */
    private Date lastAvailableDate;

    @Expose
    @SerializedName("picture")
    private String profilePicture;

    @Expose
    @SerializedName("picture_approved")
    private boolean pictureApproved = false;

    @Expose
    @SerializedName("username")
    private String userNameCredential;

    /**
     * The activation code and its cluster URL have no JSON key, so they are set only through
     * setters or the Builder.
     */
    private String activationCode;

    private String activationCodeClusterURL;

    @Expose
    @SerializedName("amount")
    private double amount;

    @SerializedName("driver_type")
    private int driverType;

    /**
     * Copies every Builder field. isAvailable and lastAvailableDate aren't in the Builder, so they
     * stay false and null.
     */
    private UserModel(Builder builder) {
        id = builder.id;
        name = builder.name;
        uniqueHash = builder.uniqueHash;
        accountId = builder.accountId;
        accountName = builder.accountName;
        permissions = builder.permissions;
        truckId = builder.truckId;
        lastLoggedUser = builder.lastLoggedUser;
        isPendingDeletion = builder.isPendingDeletion;
        profilePicture = builder.profilePicture;
        pictureApproved = builder.pictureApproved;
        userNameCredential = builder.userNameCredential;
        activationCode = builder.activationCode;
        activationCodeClusterURL = builder.activationCodeClusterURL;
        amount = builder.amount;
        driverType = builder.driverType;
    }

    public long getId() {
        return id;
    }

    /**
     * Changing a managed user outside a write transaction makes Realm throw, and the same holds
     * for every setter below.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUniqueHash() {
        return uniqueHash;
    }

    public void setUniqueHash(String uniqueHash) {
        this.uniqueHash = uniqueHash;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public Permissions getPermissions() {
        return permissions;
    }

    public void setPermissions(Permissions permissions) {
        this.permissions = permissions;
    }

    public long getTruckId() {
        return truckId;
    }

    public void setTruckId(long truckId) {
        this.truckId = truckId;
    }

    public boolean isLastLoggedUser() {
        return lastLoggedUser;
    }

    public void setLastLoggedUser(boolean lastLoggedUser) {
        this.lastLoggedUser = lastLoggedUser;
    }

    public boolean isPendingDeletion() {
        return isPendingDeletion;
    }

    public void setPendingDeletion(boolean pendingDeletion) {
        isPendingDeletion = pendingDeletion;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public boolean isPictureApproved() {
        return pictureApproved;
    }

    public void setPictureApproved(boolean pictureApproved) {
        this.pictureApproved = pictureApproved;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    public String getUserNameCredential() {
        return userNameCredential;
    }

    public void setUserNameCredential(String userNameCredential) {
        this.userNameCredential = userNameCredential;
    }

    public int getDriverType() {
        return driverType;
    }

    public void setDriverType(int driverType) {
        this.driverType = driverType;
    }

    @Override
    public String toString() {
        return getName();
    }

    public Date getLastAvailableDate() {
        return lastAvailableDate;
    }

    public void setLastAvailableDate(Date lastAvailableDate) {
        this.lastAvailableDate = lastAvailableDate;
    }

    public String getActivationCode() {
        return activationCode;
    }

    public void setActivationCode(String activationCode) {
        this.activationCode = activationCode;
    }

    public String getActivationCodeClusterURL() {
        return activationCodeClusterURL;
    }

    public void setActivationCodeClusterURL(String activationCodeClusterURL) {
        this.activationCodeClusterURL = activationCodeClusterURL;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * Builder fields that are never set keep Java defaults, so new Builder().build() gives id 0,
     * null strings, false flags and amount 0.0.
     */
    public static final class Builder {
        private long id;
        private String name;
        private String uniqueHash;
        private long accountId;
        private String accountName;
        private Permissions permissions;
        private long truckId;
        private boolean lastLoggedUser;
        private boolean isPendingDeletion;
        private String profilePicture;
        private boolean pictureApproved;
        private String userNameCredential;
        private String activationCode;
        private String activationCodeClusterURL;
        private double amount;
        private int driverType;

        public Builder() {
        }

        public Builder id(long val) {
            id = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder uniqueHash(String val) {
            uniqueHash = val;
            return this;
        }

        public Builder accountId(long val) {
            accountId = val;
            return this;
        }

        public Builder accountName(String val) {
            accountName = val;
            return this;
        }

        public Builder permissions(Permissions val) {
            permissions = val;
            return this;
        }

        public Builder truckId(long val) {
            truckId = val;
            return this;
        }

        public Builder lastLoggedUser(boolean val) {
            lastLoggedUser = val;
            return this;
        }

        public Builder isPendingDeletion(boolean val) {
            isPendingDeletion = val;
            return this;
        }

        public Builder profilePicture(String val) {
            profilePicture = val;
            return this;
        }

        public Builder pictureApproved(boolean val) {
            pictureApproved = val;
            return this;
        }

        public Builder userNameCredential(String val) {
            userNameCredential = val;
            return this;
        }

        public Builder activationCode(String val) {
            activationCode = val;
            return this;
        }

        public Builder activationCodeClusterURL(String val) {
            activationCodeClusterURL = val;
            return this;
        }

        public Builder amount(double val) {
            amount = val;
            return this;
        }

        public Builder driverType(int val) {
            driverType = val;
            return this;
        }

        /**
         * Each call makes a new unmanaged UserModel, which is stored only once it is copied into a
         * Realm. Repeated calls give separate objects with the same values.
         */
        public UserModel build() {
            return new UserModel(this);
        }
    }
}
