/*
 * Checks small library pieces: the id cache for engine contexts and id sources, the thread-local
 * Random provider, and the wrapper for collapsible action views.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.CollapsibleActionView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    @Test
    public void idOfGivesTheOwnIdOrOneAssignedToTheExecutor() {
        final ExecutorRef executor = new ExecutorRef();
        final ExecutorRef other = new ExecutorRef();
        // StableIdCache.INSTANCE is shared by all tests, so assigned ids are checked relative to
        // one another. The first is negative, a repeat lookup for the same executor gives it
        // again, and a new executor gets the next lower value.
        final long assigned = StableIdCache.INSTANCE.idOf(new EngineContext(0, executor));
        assertEquals(true, assigned < 0);
        assertEquals(assigned, StableIdCache.INSTANCE.idOf(new EngineContext(0, executor)));
        assertEquals(assigned - 1, StableIdCache.INSTANCE.idOf(new EngineContext(0, other)));
        // An own id of 7 is returned as it is. Afterwards other gives 7 even with id 0, so the own
        // id is what is kept for that executor.
        assertEquals(7, StableIdCache.INSTANCE.idOf(new EngineContext(7, other)));
        assertEquals(7, StableIdCache.INSTANCE.idOf(new EngineContext(0, other)));
    }

    @Test
    public void stableIdOfGivesTheOwnIdOrOneAssignedToTheOwner() {
        final OwnerHolder owner = new OwnerHolder();
        assertEquals(42, StableIdCache.INSTANCE.stableIdOf(new StableIdSource(owner, 42)));
        final long assigned = StableIdCache.INSTANCE.stableIdOf(new StableIdSource(owner, 0));
        assertEquals(true, assigned < 0);
        assertEquals(assigned, StableIdCache.INSTANCE.stableIdOf(new StableIdSource(owner, 0)));
        // A second owner gets one below the first owner's assigned id.
        assertEquals(assigned - 1, StableIdCache.INSTANCE.stableIdOf(new StableIdSource(new OwnerHolder(), 0)));
    }

    @Test
    public void getRandomGivesTheCurrentThreadsRandom() {
        // ThreadLocalRandom.current() gives one instance per thread, so assertSame holds only if
        // the provider returns that same object.
        assertSame(ThreadLocalRandom.current(), new ThreadLocalRandomProvider().getRandom());
    }

    @Test
    public void wrapperPassesExpandAndCollapseOnToTheView() {
        final List<String> calls = new ArrayList<>();
        class ActionView extends View implements CollapsibleActionView {
            ActionView(Context context) {
                super(context);
            }

            @Override
            public void onActionViewExpanded() {
                calls.add("expanded");
            }

            @Override
            public void onActionViewCollapsed() {
                calls.add("collapsed");
            }
        }
        final ActionView view = new ActionView(RuntimeEnvironment.getApplication());
        final CollapsibleActionViewWrapper wrapper = new CollapsibleActionViewWrapper(view);
        wrapper.onActionViewExpanded();
        wrapper.onActionViewCollapsed();
        // The wrapper holds the view as its first child and passes each call on, in order.
        assertSame(view, wrapper.getChildAt(0));
        assertEquals(List.of("expanded", "collapsed"), calls);
    }
}
