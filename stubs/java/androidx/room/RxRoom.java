// Stand-in for androidx.room.RxRoom of room-rxjava2 (Room 2.3.0), which no registry here serves.
// Only createSingle, the one member the checked-in generated DAOs call; it hands the query to
// RxJava's Single.fromCallable, so each subscription runs the callable and emits its result.
package androidx.room;

import java.util.concurrent.Callable;

import io.reactivex.Single;

public class RxRoom {

    public static <T> Single<T> createSingle(final Callable<T> callable) {
        return Single.fromCallable(callable);
    }
}
