// Stand-in for Realm's io.realm.RealmQuery: conditions on field names or dotted paths through
// links and lists (a path through a list matches when any element matches), joined by and/or,
// grouped with beginGroup/endGroup and negated with not, as Realm reads them (and binds tighter
// than or). Evaluated over the stored instances of a class, or over the elements of a RealmList
// being sorted. The async finds run synchronously.
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Deque;
import java.util.List;
import java.util.function.Supplier;

public class RealmQuery<E> {

    interface Condition {
        boolean test(Object object);
    }

    /** An or of and-lists. */
    private static final class Group implements Condition {
        final List<List<Condition>> anyOf = new ArrayList<>();
        final boolean negated;

        Group(boolean negated) {
            this.negated = negated;
            anyOf.add(new ArrayList<>());
        }

        void add(Condition condition) {
            anyOf.get(anyOf.size() - 1).add(condition);
        }

        void or() {
            anyOf.add(new ArrayList<>());
        }

        Group copy() {
            Group copy = new Group(negated);
            copy.anyOf.clear();
            for (List<Condition> all : anyOf) {
                List<Condition> conditions = new ArrayList<>();
                for (Condition condition : all) {
                    conditions.add(condition instanceof Group ? ((Group) condition).copy() : condition);
                }
                copy.anyOf.add(conditions);
            }
            return copy;
        }

        @Override
        public boolean test(Object object) {
            boolean matched = false;
            for (List<Condition> all : anyOf) {
                boolean ok = true;
                for (Condition condition : all) {
                    if (!condition.test(object)) {
                        ok = false;
                        break;
                    }
                }
                if (ok) {
                    matched = true;
                    break;
                }
            }
            return negated != matched;
        }
    }

    private final RealmStore store;
    private final Class<E> clazz;
    /** The elements to search instead of the class's table, or null. */
    private final Supplier<List<E>> base;
    private final Deque<Group> groups = new ArrayDeque<>();
    private boolean negateNext;
    private String[] sortFields;
    private Sort[] sortOrders;

    RealmQuery(RealmStore store, Class<E> clazz, Supplier<List<E>> base) {
        this.store = store;
        this.clazz = clazz;
        this.base = base;
        groups.push(new Group(false));
    }

    // ---- conditions ----

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(o -> anyValue(o, fieldName, v -> same(v, value)));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(o -> anyValue(o, fieldName, v -> same(v, value)));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return add(o -> anyValue(o, fieldName, v -> same(v, value)));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(o -> anyValue(o, fieldName, v -> same(v, value)));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        // Through a list, this matches only when no element equals the value, because it negates
        // the any-element test; Realm's notEqualTo matches when any element differs.
        return add(o -> !anyValue(o, fieldName, v -> same(v, value)));
    }

    public RealmQuery<E> in(String fieldName, Integer[] values) {
        return add(o -> anyValue(o, fieldName, v -> sameAsAny(v, values)));
    }

    public RealmQuery<E> in(String fieldName, Long[] values) {
        return add(o -> anyValue(o, fieldName, v -> sameAsAny(v, values)));
    }

    public RealmQuery<E> beginGroup() {
        groups.push(new Group(negateNext));
        negateNext = false;
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new UnsupportedOperationException("endGroup() called without a matching beginGroup()");
        }
        Group group = groups.pop();
        groups.peek().add(group);
        return this;
    }

    public RealmQuery<E> or() {
        groups.peek().or();
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> not() {
        negateNext = true;
        return this;
    }

    private RealmQuery<E> add(Condition condition) {
        if (negateNext) {
            Condition positive = condition;
            condition = o -> !positive.test(o);
            negateNext = false;
        }
        groups.peek().add(condition);
        return this;
    }

    // ---- sorting ----

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmQuery<E> sort(String[] fieldNames, Sort[] sortOrders) {
        if (fieldNames.length != sortOrders.length) {
            throw new IllegalArgumentException("Number of fields and sort orders do not match.");
        }
        this.sortFields = fieldNames.clone();
        this.sortOrders = sortOrders.clone();
        return this;
    }

    // ---- finds ----

    public RealmResults<E> findAll() {
        return new RealmResults<>(store, copy());
    }

    public E findFirst() {
        List<E> found = evaluate();
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Runs at once and gives null when nothing matches, unlike Realm's findFirstAsync, which
     * returns an object that is not yet loaded and fills it in later.
     */
    public E findFirstAsync() {
        return findFirst();
    }

    /** The largest value of a field: a Long for whole numbers, a Double otherwise, null when none. */
    public Number max(String fieldName) {
        Number best = null;
        for (E object : evaluate()) {
            for (Object value : valuesAt(object, fieldName)) {
                // Values that are not numbers are skipped here, while Realm's max throws
                // IllegalArgumentException for a field that is not numeric.
                if (value instanceof Number && (best == null || compareValues(value, best) > 0)) {
                    best = (Number) value;
                }
            }
        }
        if (best == null) {
            return null;
        }
        return isWhole(best) ? (Number) best.longValue() : (Number) best.doubleValue();
    }

    // ---- evaluation ----

    /** A copy that keeps these conditions and sort when this query is changed later. */
    RealmQuery<E> copy() {
        RealmQuery<E> copy = new RealmQuery<>(store, clazz, base);
        copy.groups.clear();
        copy.groups.push(groups.peekLast().copy());
        copy.sortFields = sortFields;
        copy.sortOrders = sortOrders;
        return copy;
    }

    @SuppressWarnings("unchecked")
    List<E> evaluate() {
        Group root = groups.peekLast();
        List<E> source = base != null ? base.get() : (List<E>) store.rows(clazz);
        List<E> found = new ArrayList<>();
        for (E object : source) {
            if (object != null && root.test(object)) {
                found.add(object);
            }
        }
        if (sortFields != null) {
            Collections.sort(found, comparator());
        }
        return found;
    }

    private Comparator<Object> comparator() {
        String[] fields = sortFields;
        Sort[] orders = sortOrders;
        return (a, b) -> {
            for (int i = 0; i < fields.length; i++) {
                int c = compareValues(firstValue(a, fields[i]), firstValue(b, fields[i]));
                if (orders[i] == Sort.DESCENDING) {
                    c = -c;
                }
                if (c != 0) {
                    return c;
                }
            }
            return 0;
        };
    }

    // ---- values ----

    /**
     * The values at a dotted path: one value for a plain path (null when a link on the way is
     * null), one per element where the path goes through a list.
     */
    static List<Object> valuesAt(Object object, String path) {
        List<Object> current = Collections.singletonList(object);
        for (String segment : path.split("\\.")) {
            List<Object> next = new ArrayList<>();
            for (Object holder : current) {
                if (holder == null) {
                    next.add(null);
                    continue;
                }
                Object value = ModelInfo.of(holder.getClass()).read(holder, segment);
                if (value instanceof RealmList) {
                    next.addAll(((RealmList<?>) value).snapshot());
                } else {
                    next.add(value);
                }
            }
            current = next;
        }
        return current;
    }

    private static Object firstValue(Object object, String path) {
        List<Object> values = valuesAt(object, path);
        return values.isEmpty() ? null : values.get(0);
    }

    private interface ValueTest {
        boolean test(Object value);
    }

    private static boolean anyValue(Object object, String path, ValueTest test) {
        for (Object value : valuesAt(object, path)) {
            if (test.test(value)) {
                return true;
            }
        }
        return false;
    }

    private static boolean sameAsAny(Object value, Object[] candidates) {
        if (candidates == null) {
            return false;
        }
        for (Object candidate : candidates) {
            if (same(value, candidate)) {
                return true;
            }
        }
        return false;
    }

    /** Numbers compare by value across int/long/double, dates by time, the rest by equals. */
    static boolean same(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Number && b instanceof Number) {
            return compareValues(a, b) == 0;
        }
        if (a instanceof RealmModel || b instanceof RealmModel) {
            return a == b;
        }
        return a.equals(b);
    }

    private static boolean isWhole(Object n) {
        return n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte;
    }

    /** Nulls first, then numbers by value, booleans false first, strings and dates naturally. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            if (isWhole(a) && isWhole(b)) {
                return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
            }
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Date && b instanceof Date) {
            return ((Date) a).compareTo((Date) b);
        }
        if (a instanceof Comparable && a.getClass() == b.getClass()) {
            return ((Comparable) a).compareTo(b);
        }
        return 0;
    }
}
