package app.ui.handlers;

import android.database.SQLException;

import com.dortevia.webpagehtmlsource.StandaloneActivities.SourceCodeEditor;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

/**
 * Runnable that runs one of several unrelated bodies, picked by 'kind' in run().
 */
public final class MultiTaskRunnable2 implements Runnable {

    // single-method dispatch — each kind runs one body
    @Override
    public final void run() {
        // The casts in each case depend on kind, so the captured objects must match the chosen
        // kind.
        switch (kind) {

        case 0: {
            // hand the exception to the editor
            SourceCodeEditor.showError((SourceCodeEditor) captured0, (Exception) captured1);
        }
        break;

        case 1: {
            // add the provider, or its value once the set has been resolved
            m7.q set = (m7.q)captured0;
            k8.b_2 provider = (k8.b_2)captured1;
            // The lock on set makes the check of b and the add happen as one step.
            synchronized (set){
                if(set.b == null)
                    set.a.add(provider);
                else{
                    // Once b exists the provider is resolved at once. Until then it is queued in
                    // a.
                    set.b.add(provider.get());
                }
            }
        }
        break;

        case 2: {
            // run the callable and pass on its result or its failure
            final Callable task = (Callable)captured0;
            final n7.l_2.b_2 listener = (n7.l_2.b_2)captured1;
                    try {
                        Object value = task.call();
                        ((n7.l_2$a) listener).a(value);
                    } catch (Exception e) {
                        ((n7.l_2$a) listener).b(e);
                    }

        }
        break;

        default: {
            // force-send the queued events at the highest priority, then release the latch
            y7.c_2 sender = (y7.c_2) captured0;
            CountDownLatch latch = (CountDownLatch)captured1;
            try {
                k3.f_2<u7.b0_2> transport = sender.h;
                k3.d_2 priority = k3.d_2.HIGHEST;
                if ((transport instanceof n3.t_2)) {
                    n3.q context = ((n3.t_2) transport).a.e(priority);
                    n3.v_2.a().d.a(context, 1);
                } else {
                    r3.a_2.f("ForcedSender", "Expected instance of `TransportImpl`, got `%s`.", transport);
                }
            } catch (SQLException e) {
                // nothing
            }
            // This runs on every path that does not throw, so a waiting thread is released.
            latch.countDown();
        }
        break;

        }
    }


    // free-variable holder — anything the lambda body reached for, frozen at the lambda's site
    public final Object captured0;
    public final Object captured1;

    // discriminator — picks among the bodies dispatched in run()
    public final int kind;

    public MultiTaskRunnable2(Object first, Object second, int mode) {
        kind = mode;
        captured0 = first; captured1 = second;
    }
}
