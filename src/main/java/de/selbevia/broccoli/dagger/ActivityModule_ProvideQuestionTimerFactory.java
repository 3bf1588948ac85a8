/*
 * Presents ActivityModule.provideQuestionTimer as a Factory without inputs. One factory instance
 * is shared through the holder returned by create(). Every get() still delegates to the module,
 * which makes a new QuestionTimer each time.
 */
package de.selbevia.broccoli.dagger;

import de.selbevia.broccoli.utils.IQuestionTimer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideQuestionTimerFactory implements Factory<IQuestionTimer> {
    public static ActivityModule_ProvideQuestionTimerFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static IQuestionTimer provideQuestionTimer() {
        // checkNotNullFromProvides rejects a null from the module method with a
        // NullPointerException before the result is cast.
        return (IQuestionTimer) Preconditions.checkNotNullFromProvides(ActivityModule.provideQuestionTimer());
    }

    @Override
    public IQuestionTimer get() {
        return provideQuestionTimer();
    }

    /**
     * Class initialization happens on first access, so INSTANCE is created lazily and exactly once
     * without explicit synchronization.
     */
    private static final class InstanceHolder {
        private static final ActivityModule_ProvideQuestionTimerFactory INSTANCE = new ActivityModule_ProvideQuestionTimerFactory();

        private InstanceHolder() {
        }
    }
}
