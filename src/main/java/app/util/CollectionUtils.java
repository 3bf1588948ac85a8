/*
 * Null-tolerant helpers for lists and maps. Each copying helper returns a new mutable ArrayList or
 * HashMap, and a null input gives an empty result rather than an exception. nullToEmpty and
 * unmodifiableOrEmpty are the exceptions that can hand back the caller's own list or a view over
 * it.
 */
package app.util;

import java.util.function.BiFunction;
import java.util.function.Function;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class CollectionUtils {

    /**
     * Identity function: apply returns its input unchanged.
     */
    private static final Function NOOP_FUNCTION = new Function() {
        @Override
        public Object apply(Object input) {
            return input;
        }
    };

    /**
     * Every item that matches is replaced, not only the first, and the element is appended only
     * when nothing matched. For example, [1,2,1] with element 1 and equality as the condition
     * stays [1,2,1] after two replacements, while element 3 gives [1,2,1,3]. A null collection
     * returns an empty list without the element.
     */
    public static <T> List<T> replaceOrAppend(
            Collection<T> items,
            T element,
            BiFunction<T, T, Boolean> conditionToReplace
    ) {
        if (items == null) {
            return new ArrayList<T>(0);
        }

        final List<T> ret = new ArrayList<T>(items);
        boolean hasReplaced = false;
        for (int i = 0; i < ret.size(); i++) {
            final T item = ret.get(i);

            // The condition receives the existing item first and the candidate element second.
            final boolean lConditionToReplace = conditionToReplace.apply(item, element);
            if (lConditionToReplace) {
                ret.set(i, element);
                hasReplaced = true;
            }
        }

        if (!hasReplaced) {
            ret.add(element);
        }

        return ret;
    }

    /**
     * Sources are joined in argument order. Null or empty sources are skipped, and each array or
     * list is snapshotted before iteration.
     */
    @SafeVarargs
    public static <T> List<T> concatLists(List<T>... sources) {
        if (sources == null || sources.length == 0) {
            return new ArrayList<>();
        }
        final List<T> ret = new ArrayList<>();
        for (List<T> source : new CopyOnWriteArrayList<>(sources)) {
            if (isNotNullOrEmpty(source)) {
                for (T v : new CopyOnWriteArrayList<>(source)) {
                    ret.add(v);
                }
            }
        }
        return ret;
    }

    public static <T> List<T> copyList(List<T> list) {
        if (list == null) {
            return new ArrayList<>();
        }

        // The input is snapshotted first, and the result is then filled from that snapshot.
        final List<T> ret = new CopyOnWriteArrayList<>(list);
        final List<T> result = new ArrayList<>(ret.size());
        for (T v : ret) {
            result.add(v);
        }
        return result;
    }

    public static <Key, Value> Map<Key, Value> copyMap(Map<Key, Value> map) {
        if (map == null) {
            return new HashMap<>();
        }
        // The copy is taken through a synchronized wrapper of the given map, and the caller's map
        // itself is not changed.
        final Map<Key, Value> syncMap = Collections.synchronizedMap(map);
        final Map<Key, Value> ret = new HashMap<>();
        ret.putAll(syncMap);
        return ret;
    }

    /**
     * A non-empty list is returned as the same instance, so later changes to it still affect the
     * caller's list. A null or empty list gives a fresh list.
     */
    public static <T> List<T> nullToEmpty(final List<T> list) {
        return isNullOrEmpty(list) ? new ArrayList<T>() : list;
    }

    /**
     * Keeps the input's iteration order. The result can have any size from zero up to the input's
     * size.
     */
    public static <T> List<T> filter(final Collection<T> list,
                                     final Function<T, Boolean> condition) {
        if (list == null) {
            return new ArrayList<T>(0);
        }

        final List<T> result = new ArrayList<T>(list.size());
        for (final T value : list) {
            final Boolean match = condition.apply(value);
            if (match) {
                result.add(value);
            }
        }

        return result;
    }

    public static <T> boolean isNullOrEmpty(final Collection<T> list) {
        return list == null || list.isEmpty();
    }

    public static <T> boolean isArrayNullOrEmpty(final T[] ts) {
        return ts == null || ts.length == 0;
    }

    public static <T> boolean isNotNullOrEmpty(final Collection<T> list) {
        return !isNullOrEmpty(list);
    }

    public static <T> boolean isArrayNotEmpty(final T[] ts) {
        return !isArrayNullOrEmpty(ts);
    }

    /**
     * The result has exactly one entry per input element, in iteration order, including any null
     * values the mapper returns.
     */
    public static <T, R> List<R> map(
            final Collection<T> list,
            final Function<T, R> mapper
    ) {
        if (list == null) {
            return new ArrayList<>(0);
        }

        List<R> result = new ArrayList<>(list.size());
        for (T value : list) {
            result.add(mapper.apply(value));
        }
        return result;
    }

    /**
     * Collections.unmodifiableList is a read-only view, so later changes to a non-empty original
     * list remain visible through it.
     */
    public static <T> List<T> unmodifiableOrEmpty(final List<T> list) {
        return Collections.unmodifiableList(nullToEmpty(list));
    }
}
