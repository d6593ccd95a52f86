// Stand-in for the Realm Java database (io.realm:realm-android-library), whose native core does not run
// on the JVM build. An in-memory object store with the API the app and the generated mediator use.
// A query over one model class. Conditions join with AND; or() starts an OR branch; beginGroup()
// and endGroup() bracket a sub-expression. Field names are the model's Java field names.
package io.realm;

import io.realm.internal.RealmProxyMediator;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class RealmQuery<E extends RealmModel> {

    private interface Predicate {
        boolean test(Object row);
    }

    /** OR of AND-lists. */
    private static final class Group implements Predicate {
        final List<List<Predicate>> branches = new ArrayList<>();

        Group() {
            branches.add(new ArrayList<Predicate>());
        }

        void add(Predicate predicate) {
            branches.get(branches.size() - 1).add(predicate);
        }

        void or() {
            branches.add(new ArrayList<Predicate>());
        }

        @Override
        public boolean test(Object row) {
            for (List<Predicate> branch : branches) {
                boolean all = true;
                for (Predicate predicate : branch) {
                    if (!predicate.test(row)) {
                        all = false;
                        break;
                    }
                }
                if (all) {
                    return true;
                }
            }
            return false;
        }
    }

    private final Realm mRealm;
    private final Class<E> mClass;
    private final Class<?> mModelClass;
    private final Deque<Group> mGroups = new ArrayDeque<>();
    private final List<String> mSortFields = new ArrayList<>();
    private final List<Sort> mSortOrders = new ArrayList<>();
    private final List<String> mDistinctFields = new ArrayList<>();
    private long mLimit = -1;

    @SuppressWarnings("unchecked")
    RealmQuery(Realm realm, Class<E> clazz) {
        mRealm = realm;
        mClass = clazz;
        mModelClass = RealmProxyMediator.getOriginalModelClass(clazz);
        mGroups.push(new Group());
    }

    private RealmQuery<E> add(final String fieldName, final Predicate valueTest) {
        final Field field = RealmStore.field(mModelClass, fieldName);
        mGroups.peek().add(new Predicate() {
            @Override
            public boolean test(Object row) {
                return valueTest.test(RealmStore.get(field, row));
            }
        });
        return this;
    }

    /**
     * A string condition on a non-string field is compared through String.valueOf, and numbers of
     * any type are compared as doubles. Realm would instead reject a value whose type does not
     * match the field.
     */
    private static boolean same(Object value, Object expected, Case casing) {
        if (value == null || expected == null) {
            return value == expected;
        }
        if (value instanceof String || expected instanceof String) {
            String a = String.valueOf(value);
            String b = String.valueOf(expected);
            return casing == Case.INSENSITIVE ? a.equalsIgnoreCase(b) : a.equals(b);
        }
        if (value instanceof Number && expected instanceof Number) {
            return ((Number) value).doubleValue() == ((Number) expected).doubleValue();
        }
        return value.equals(expected);
    }

    private static int compare(Object value, Number bound) {
        return Double.compare(((Number) value).doubleValue(), bound.doubleValue());
    }

    /**
     * Lower-casing with the root locale folds every character, whereas Realm's case-insensitive
     * matching only covers Latin-1 letters.
     */
    private static String fold(String text, Case casing) {
        return casing == Case.INSENSITIVE ? text.toLowerCase(Locale.ROOT) : text;
    }

    // ----- conditions -----

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, final String value, final Case casing) {
        return add(fieldName, new Predicate() {
            @Override
            public boolean test(Object v) {
                return same(v, value, casing);
            }
        });
    }

    public RealmQuery<E> equalTo(String fieldName, final Integer value) {
        return equalToValue(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, final Long value) {
        return equalToValue(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, final Double value) {
        return equalToValue(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, final Float value) {
        return equalToValue(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, final Boolean value) {
        return equalToValue(fieldName, value);
    }

    private RealmQuery<E> equalToValue(String fieldName, final Object value) {
        return add(fieldName, new Predicate() {
            @Override
            public boolean test(Object v) {
                return same(v, value, Case.SENSITIVE);
            }
        });
    }

    public RealmQuery<E> notEqualTo(String fieldName, final String value) {
        return notEqualTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String fieldName, final String value, final Case casing) {
        return add(fieldName, new Predicate() {
            @Override
            public boolean test(Object v) {
                return !same(v, value, casing);
            }
        });
    }

    public RealmQuery<E> notEqualTo(String fieldName, final Integer value) {
        return add(fieldName, new Predicate() {
            @Override
            public boolean test(Object v) {
                return !same(v, value, Case.SENSITIVE);
            }
        });
    }

    public RealmQuery<E> in(String fieldName, final String[] values) {
        return add(fieldName, new Predicate() {
            @Override
            public boolean test(Object v) {
                // A null array matches nothing and an empty array matches no row here. Realm
                // throws IllegalArgumentException for either.
                if (values == null) {
                    return false;
                }
                for (String value : values) {
                    if (same(v, value, Case.SENSITIVE)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, final String value, final Case casing) {
        return add(fieldName, new Predicate() {
            @Override
            public boolean test(Object v) {
                return v != null && value != null && fold(String.valueOf(v), casing).contains(fold(value, casing));
            }
        });
    }

    public RealmQuery<E> beginsWith(String fieldName, String value) {
        return beginsWith(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> beginsWith(String fieldName, final String value, final Case casing) {
        return add(fieldName, new Predicate() {
            @Override
            public boolean test(Object v) {
                return v != null && value != null && fold(String.valueOf(v), casing).startsWith(fold(value, casing));
            }
        });
    }

    public RealmQuery<E> endsWith(String fieldName, String value) {
        return endsWith(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> endsWith(String fieldName, final String value, final Case casing) {
        return add(fieldName, new Predicate() {
            @Override
            public boolean test(Object v) {
                return v != null && value != null && fold(String.valueOf(v), casing).endsWith(fold(value, casing));
            }
        });
    }

    /** Realm's like: '*' matches any run of characters, '?' one character. */
    public RealmQuery<E> like(String fieldName, String value) {
        return like(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> like(String fieldName, final String value, final Case casing) {
        final StringBuilder regex = new StringBuilder();
        if (value != null) {
            for (char c : fold(value, casing).toCharArray()) {
                if (c == '*') {
                    regex.append(".*");
                } else if (c == '?') {
                    regex.append('.');
                } else {
                    regex.append(java.util.regex.Pattern.quote(String.valueOf(c)));
                }
            }
        }
        return add(fieldName, new Predicate() {
            @Override
            public boolean test(Object v) {
                return v != null && value != null && fold(String.valueOf(v), casing).matches(regex.toString());
            }
        });
    }

    public RealmQuery<E> isNull(String fieldName) {
        return add(fieldName, new Predicate() {
            @Override
            public boolean test(Object v) {
                return v == null;
            }
        });
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return add(fieldName, new Predicate() {
            @Override
            public boolean test(Object v) {
                return v != null;
            }
        });
    }

    public RealmQuery<E> isEmpty(String fieldName) {
        return add(fieldName, new Predicate() {
            @Override
            public boolean test(Object v) {
                return v != null && String.valueOf(v).isEmpty();
            }
        });
    }

    public RealmQuery<E> isNotEmpty(String fieldName) {
        return add(fieldName, new Predicate() {
            @Override
            public boolean test(Object v) {
                return v != null && !String.valueOf(v).isEmpty();
            }
        });
    }

    public RealmQuery<E> greaterThan(String fieldName, final long value) {
        return add(fieldName, new Predicate() {
            @Override
            public boolean test(Object v) {
                return v instanceof Number && compare(v, value) > 0;
            }
        });
    }

    public RealmQuery<E> greaterThan(String fieldName, final double value) {
        return add(fieldName, new Predicate() {
            @Override
            public boolean test(Object v) {
                return v instanceof Number && compare(v, value) > 0;
            }
        });
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, final long value) {
        return add(fieldName, new Predicate() {
            @Override
            public boolean test(Object v) {
                return v instanceof Number && compare(v, value) >= 0;
            }
        });
    }

    public RealmQuery<E> lessThan(String fieldName, final long value) {
        return add(fieldName, new Predicate() {
            @Override
            public boolean test(Object v) {
                return v instanceof Number && compare(v, value) < 0;
            }
        });
    }

    public RealmQuery<E> lessThan(String fieldName, final double value) {
        return add(fieldName, new Predicate() {
            @Override
            public boolean test(Object v) {
                return v instanceof Number && compare(v, value) < 0;
            }
        });
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, final long value) {
        return add(fieldName, new Predicate() {
            @Override
            public boolean test(Object v) {
                return v instanceof Number && compare(v, value) <= 0;
            }
        });
    }

    public RealmQuery<E> between(String fieldName, final long from, final long to) {
        return add(fieldName, new Predicate() {
            @Override
            public boolean test(Object v) {
                return v instanceof Number && compare(v, from) >= 0 && compare(v, to) <= 0;
            }
        });
    }

    // ----- grouping -----

    public RealmQuery<E> beginGroup() {
        mGroups.push(new Group());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (mGroups.size() < 2) {
            throw new UnsupportedOperationException("endGroup() without beginGroup().");
        }
        Group group = mGroups.pop();
        mGroups.peek().add(group);
        return this;
    }

    public RealmQuery<E> or() {
        mGroups.peek().or();
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> not() {
        // Realm's not() negates the next condition or group, but this stub always throws.
        throw new UnsupportedOperationException("not() is not offered by the in-memory store.");
    }

    // ----- ordering -----

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        RealmStore.field(mModelClass, fieldName);
        mSortFields.add(fieldName);
        mSortOrders.add(sortOrder);
        return this;
    }

    public RealmQuery<E> distinct(String fieldName) {
        RealmStore.field(mModelClass, fieldName);
        mDistinctFields.add(fieldName);
        return this;
    }

    public RealmQuery<E> limit(long limit) {
        if (limit < 1) {
            throw new IllegalArgumentException("Only positive numbers above 0 is allowed. Yours was: " + limit);
        }
        mLimit = limit;
        return this;
    }

    // ----- results -----

    @SuppressWarnings("unchecked")
    private List<E> run() {
        mRealm.checkIfValid();
        if (mGroups.size() != 1) {
            throw new UnsupportedOperationException("Missing endGroup().");
        }
        Group root = mGroups.peek();
        List<E> rows = new ArrayList<>();
        for (Object row : RealmStore.snapshot((Class<RealmModel>) mModelClass)) {
            if (root.test(row)) {
                rows.add((E) row);
            }
        }
        if (!mDistinctFields.isEmpty()) {
            Set<List<Object>> seen = new HashSet<>();
            List<E> unique = new ArrayList<>();
            for (E row : rows) {
                List<Object> key = new ArrayList<>();
                for (String name : mDistinctFields) {
                    key.add(RealmStore.get(RealmStore.field(mModelClass, name), row));
                }
                if (seen.add(key)) {
                    unique.add(row);
                }
            }
            rows = unique;
        }
        if (!mSortFields.isEmpty()) {
            Collections.sort(rows, new Comparator<E>() {
                @Override
                @SuppressWarnings({"unchecked", "rawtypes"})
                public int compare(E a, E b) {
                    for (int i = 0; i < mSortFields.size(); i++) {
                        Field field = RealmStore.field(mModelClass, mSortFields.get(i));
                        Object va = RealmStore.get(field, a);
                        Object vb = RealmStore.get(field, b);
                        int result;
                        if (va == null || vb == null) {
                            result = va == vb ? 0 : (va == null ? -1 : 1);
                        } else {
                            result = ((Comparable) va).compareTo(vb);
                        }
                        if (result != 0) {
                            return mSortOrders.get(i) == Sort.DESCENDING ? -result : result;
                        }
                    }
                    return 0;
                }
            });
        }
        if (mLimit > 0 && rows.size() > mLimit) {
            rows = new ArrayList<>(rows.subList(0, (int) mLimit));
        }
        return rows;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(mRealm, run());
    }

    public E findFirst() {
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return run().size();
    }
}
