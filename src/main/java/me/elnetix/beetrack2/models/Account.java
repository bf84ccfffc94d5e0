/*
 * Maps rows of the Accounts table to Account objects and reaches related rows through the
 * active-record Select query builder. Lookups by webId return the stored row, or in
 * findOrBuildByWebId a new unsaved object with only webId set. Instance methods list child records
 * that point back through an Account column, while the statics count active accounts and fetch
 * unlocks by an AccountId column.
 */
package me.elnetix.beetrack2.models;

import com.beetrack.activelibrary.annotation.Column;
import com.beetrack.activelibrary.annotation.Table;
import com.beetrack.activelibrary.query.Select;

import java.util.Collections;
import java.util.List;

@Table(name = "Accounts")
public class Account extends BeetrackModel {
    @Column(name = "Name") public String name;
    @Column(name = "WebId", index = true) public Long webId;
    @Column(name = "EnableNotifications") public boolean enableNotifications = false;

    //constructors
    public Account(){super();}



    //  statics
    public static Account findOrBuildByWebId(Long webId){
        // executeSingle yields null when no row matches, and the branch below tests for that.
        Account res = new Select().from(Account.class).where("WebId = ?", webId).executeSingle();
        if(res == null){
            // The built account is not saved here, so the caller must save it to give it an id.
            res = new Account();
            res.webId = webId;
        }
        return res;
    }

    public static Account findByWebId(Long webId){
        return new Select().from(Account.class).where("WebId = ?", webId).executeSingle();
    }


    public List<GroupCategory> getGroupCategories(){
        return getMany(GroupCategory.class, "Account");
    }

    public List<SubStatus> getSubStatuses(){
        return getMany(SubStatus.class, "Account");
    }

    public List<Place> getPlaces(){
        return getMany(Place.class, "Account");
    }

    public List<Truck> getTrucks(){
        return getMany(Truck.class, "Account");
    }

    public static List<Unlock> getUnlocks(long amountId){
        // Filters by the AccountId column using amountId as given. A null or empty result becomes
        // an immutable empty list, so callers can't add to it.
        List<Unlock> res = new Select().from(Unlock.class).where("AccountId = ? ", amountId).execute();
        if(res != null && res.size() > 0){
            return res;
        }
        return Collections.emptyList();
    }

    public long getWebId() {
        // Unboxes webId, so webId must be set before this is called.
        return webId;
    }

    public List<User> getUsers() {
        // Unlike getAllUsers, this skips users flagged PendingDeletion.
        return new Select()
                .from(User.class)
                .where("Account = ? AND PendingDeletion = 0", getId())
                .execute();
    }

    public List<User> getAllUsers() {
        return getMany(User.class, "Account");
    }

    public static int getActiveAccountsCount() {
        // Counts distinct account ids that have at least one authenticated user not pending
        // deletion, so an account with three such users counts once.
        return new Select("Id")
                .distinct()
                .from(Account.class)
                .join(User.class)
                .on("Users.Account = Accounts.Id")
                .where("Users.Authenticated = 1")
                .and("Users.PendingDeletion = 0")
                .count();
    }

    public String getAnySessionKey() {
        // Only the Id and SessionKey columns are selected, and the first authenticated user found
        // is used. Returns null when there is none.
        User u = new Select("Id, SessionKey")
                .from(User.class)
                .where("Authenticated = 1 AND Account = ?", this.getId())
                .limit(1)
                .executeSingle();
        return u == null ? null : u.sessionKey;
    }

    @Override
    public int hashCode() {
        return modelHashCode(this.getId(), this.webId, this.name);
    }
}
