/*
 * Adapts the fragment library's transition hooks to CancellableTask objects, casting each Object
 * argument to CancellableTask, or to TransitionSet where a set is required. The merge and wrap
 * methods build TransitionSet trees from the enter, exit and shared-element transitions. The
 * target methods walk those trees recursively: views go only to leaf transitions that have no
 * explicit ids or targets, and one target list is swapped for another only where it matches
 * exactly. Epicenter, hide and removal work is deferred to callbacks and listeners attached to the
 * task.
 */
package app.transition;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransitionImpl;

import app.bridge.WrapperHolder;

import java.util.ArrayList;

import cancellation.CancellationSignal;

public class TransitionSupport extends FragmentTransitionImpl {

    @Override
    public final void addTarget(View view, Object obj) {
        // A null transition is ignored rather than cast.
        if (obj != null) {
            ((CancellableTask) obj).addTarget(view);
        }
    }

    @Override
    public final void addTargets(Object obj, ArrayList arrayList) {
        int size = 0;
        CancellableTask task = (CancellableTask) obj;
        if (task != null) {
            // A set passes the same views down to every child, so only leaf transitions are
            // changed, and nested sets are walked to any depth.
            if ((task instanceof TransitionSet)) {
                TransitionSet set = (TransitionSet) task;
                int size2 = set.transitions.size();
                while (size < size2) {
                    addTargets(size >= 0 && size < set.transitions.size() ? (CancellableTask) set.transitions.get(size) : null, arrayList);
                    size++;
                }
                return;
            } else if (FragmentTransitionImpl.isNullOrEmpty(task.targetIds) && FragmentTransitionImpl.isNullOrEmpty(task.targets)) {
                // Only transitions without explicit targets receive the given views
                int size3 = arrayList.size();
                while (size < size3) {
                    task.addTarget((View) arrayList.get(size));
                    size++;
                }
                return;
            } else {
                // A leaf that already names target ids or views keeps them and gets none of the
                // given views.
                return;
            }
        } else {
            return;
        }
    }

    @Override
    public final void beginDelayedTransition(ViewGroup viewGroup, Object obj) {
        TransitionHelper.beginDelayedTransition(viewGroup, (CancellableTask) obj);
    }

    @Override
    public final boolean canHandle(Object obj) {
        return obj instanceof CancellableTask;
    }

    @Override
    public final Object cloneTransition(Object obj) {
        if (obj != null) {
            return ((CancellableTask) obj).clone();
        }
        return null;
    }

    @Override
    public final Object mergeTransitionsInSequence(Object obj, Object obj2, Object obj3) {
        CancellableTask task = (CancellableTask) obj;
        CancellableTask task2 = (CancellableTask) obj2;
        CancellableTask task3 = (CancellableTask) obj3;
        // Exit and enter are combined into one set only when both exist. If only one exists it is
        // used alone, and if neither exists, task stays null.
        if (task != null && task2 != null) {
            TransitionSet set = new TransitionSet();
            set.addTransition(task);
            set.addTransition(task2);
            set.setOrdering(1);
            task = set;
        } else if (task == null) {
            task = task2 != null ? task2 : null;
        }
        if (task3 == null) {
            return task;
        }
        // The third transition is grouped with the result in a new set. For example, null, X, Y
        // gives a set holding X and Y, while X, Z, null returns the combined set of X and Z
        // without wrapping it again.
        TransitionSet set2 = new TransitionSet();
        if (task != null) {
            set2.addTransition(task);
        }
        set2.addTransition(task3);
        return set2;
    }

    @Override
    public final Object mergeTransitionsTogether(Object obj, Object obj2, Object obj3) {
        // This always returns a set, which is empty when all three arguments are null.
        TransitionSet set = new TransitionSet();
        if (obj != null) {
            set.addTransition((CancellableTask) obj);
        }
        if (obj2 != null) {
            set.addTransition((CancellableTask) obj2);
        }
        if (obj3 != null) {
            set.addTransition((CancellableTask) obj3);
        }
        return set;
    }

    @Override
    public final void scheduleHideFragmentView(Object obj, View view, ArrayList arrayList) {
        ((CancellableTask) obj).addListener(new StartViewListener(view, arrayList));
    }

    @Override
    public final void scheduleRemoveTargets(Object overallTransition, Object enterTransition, ArrayList enteringViews, Object exitTransition, ArrayList exitingViews, Object sharedElementTransition, ArrayList sharedElementsIn) {
        ((CancellableTask) overallTransition).addListener(new SetTransitionListener(this, enterTransition, enteringViews, exitTransition, exitingViews, sharedElementTransition, sharedElementsIn));
    }

    @Override
    public final void setEpicenter(View view, Object obj) {
        if (view != null) {
            CancellableTask task = (CancellableTask) obj;
            // Bounds are measured once here, so the callback keeps returning this snapshot even if
            // the view later moves. A null view leaves any existing callback in place.
            Rect rect = new Rect();
            FragmentTransitionImpl.getBoundsOnScreen(view, rect);
            task.setEpicenterCallback(new CancellableTask.EpicenterCallback() {
                @Override
                public Rect onGetEpicenter(CancellableTask transition) {
                    return rect;
                }
            });
        }
    }

    @Override
    public final void setEpicenter(Object obj, Rect rect) {
        if (obj != null) {
            ((CancellableTask) obj).setEpicenterCallback(new CancellableTask.EpicenterCallback() {
                @Override
                public Rect onGetEpicenter(CancellableTask transition) {
                    // An empty rect means no epicenter view was found, so there is none.
                    return rect == null || rect.isEmpty() ? null : rect;
                }
            });
        }
    }

    @Override
    public final void setListenerForTransitionEnd(Object obj, CancellationSignal signal, Runnable runnable) {
        CancellableTask task = (CancellableTask) obj;
        // Cancelling the signal goes to a WrapperHolder built around the task, while normal
        // completion runs the runnable through a listener added to the task.
        signal.setOnCancelListener(new WrapperHolder(task, 1));
        task.addListener(new RunnableTransitionListener(runnable));
    }

    @Override
    public final void setSharedElementTargets(Object obj, View view, ArrayList arrayList) {
        // The argument must be a TransitionSet. The set's own target list is rebuilt from each
        // shared view plus the views that bfsAddViewChildren collects for it.
        CancellableTask task = (TransitionSet) obj;
        ArrayList arrayList2 = task.targets;
        arrayList2.clear();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            FragmentTransitionImpl.bfsAddViewChildren((View) arrayList.get(i), arrayList2);
        }
        arrayList2.add(view);
        // The view is also appended to the caller's list, so the addTargets call below hands it to
        // untargeted children as well.
        arrayList.add(view);
        addTargets(task, arrayList);
    }

    @Override
    public final void swapSharedElementTargets(Object obj, ArrayList arrayList, ArrayList arrayList2) {
        CancellableTask task = (TransitionSet) obj;
        if (task != null) {
            ArrayList arrayList3 = task.targets;
            arrayList3.clear();
            // The set itself takes the new views directly, and then its children are swapped one
            // by one.
            arrayList3.addAll(arrayList2);
            removeMatchingTargets(task, arrayList, arrayList2);
        }
    }

    @Override
    public final Object wrapTransitionInSet(Object obj) {
        if (obj == null) {
            return null;
        }
        TransitionSet set = new TransitionSet();
        set.addTransition((CancellableTask) obj);
        return set;
    }

    public final void removeMatchingTargets(Object obj, ArrayList arrayList, ArrayList arrayList2) {
        CancellableTask task = (CancellableTask) obj;
        if ((task instanceof TransitionSet)) {
            TransitionSet set = (TransitionSet) task;
            int size = set.transitions.size();
            for (int i = 0; i < size; i++) {
                removeMatchingTargets(i >= 0 && i < set.transitions.size() ? (CancellableTask) set.transitions.get(i) : null, arrayList, arrayList2);
            }
        } else if (FragmentTransitionImpl.isNullOrEmpty(task.targetIds)) {
            ArrayList arrayList3 = task.targets;
            // Swap the old targets for the new ones only when the target list matches exactly
            if (arrayList3.size() == arrayList.size() && arrayList3.containsAll(arrayList)) {
                // A null replacement list counts as empty, so matching old targets are only
                // removed.
                int size2 = arrayList2 == null ? 0 : arrayList2.size();
                for (int i2 = 0; i2 < size2; i2++) {
                    task.addTarget((View) arrayList2.get(i2));
                }
                // For example, targets [A, B] with old [B, A] and new [C] match in size and
                // content, so C is added and then A and B are removed, leaving [C]. Targets [A]
                // with old [A, B] do not match and stay as they are.
                for (int size3 = arrayList.size() - 1; size3 >= 0; size3--) {
                    task.removeTarget((View) arrayList.get(size3));
                }
            }
        }
    }
}
