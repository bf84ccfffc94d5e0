/*
 * Persists group categories, each keyed locally by Id and remotely by WebId and linked to an
 * Account row. The by-id and by-web-id finders return null for a null or zero id without querying,
 * and findByWebIdOrCreate falls back to an unsaved new category. getDispatchesCategory builds an
 * unsaved placeholder named from a string resource, with no web id.
 */
package me.elnetix.beetrack2.models;

import android.content.Context;

import com.beetrack.activelibrary.annotation.Column;
import com.beetrack.activelibrary.annotation.Table;
import com.beetrack.activelibrary.query.Select;

import java.util.List;

import me.elnetix.beetrack2.R;

import timber.log.Timber;

@Table(name = "GroupCategories")
public class GroupCategory extends BeetrackModel {
    private static final String TAG = "GroupCategory";

    @Column(name = "WebId", index = true)
    public Long webId;

    @Column(name = "Name")
    public String name;

    @Column(name = "AccountId")
    public long accountId;

    /**
     * Declared with a cascading delete, so removing the referenced Account row removes its
     * categories too.
     */
    @Column(name = "Account", onDelete = Column.ForeignKeyAction.CASCADE, index = true)
    public Account account;

    /**
     * The name applies only to a new category, which is returned unsaved; an existing row keeps
     * its stored name. A ClassCastException from the query is logged and treated as not found.
     */
    public static GroupCategory findByWebIdOrCreate(Long webId, String categoryName) {
        GroupCategory category = null;
        try {
            category = (GroupCategory) new Select().from(GroupCategory.class).where("WebId = ?", webId).executeSingle();
        } catch (ClassCastException e) {
            Timber.tag(TAG).e(e, "getGroupCategories: error getting categories");
        }

        if (category == null) {
            category = new GroupCategory();
            category.webId = webId;
            category.name = categoryName;
        }

        return category;
    }

    public static GroupCategory findById(Long categoryId) {
        if (categoryId == null || categoryId == 0) {
            return null;
        }
        return (GroupCategory) new Select().from(GroupCategory.class).where("Id = ?", categoryId).executeSingle();
    }

    public static GroupCategory findByWebId(Long categoryId) {
        if (categoryId == null || categoryId == 0) {
            return null;
        }
        return (GroupCategory) new Select().from(GroupCategory.class).where("WebId = ?", categoryId).executeSingle();
    }

    public static List<GroupCategory> all() {
        return new Select().from(GroupCategory.class).execute();
    }

    /**
     * The placeholder is unsaved and has a null webId, so a Group holding it fails
     * hasValidCategory and downloadDispatches makes no request.
     */
    public static GroupCategory getDispatchesCategory(Context context) {
        GroupCategory auxCategory = new GroupCategory();
        auxCategory.name = context.getString(R.string.dispatch_guide_number);

        return auxCategory;
    }

    @Override
    public String toString() {
        return name;
    }
}
