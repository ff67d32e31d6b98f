/*
 * Gives one final class the job of many unrelated callback and function interfaces. Each instance
 * carries a kind and a delegate, both fixed when it is built. Each interface method casts the
 * delegate to the one type that callback works on. The methods shared by several uses (get,
 * applyTransform, the three-argument apply, and invoke) first switch on kind to pick that type. If
 * a method is called on an adapter whose delegate has a different type, the cast throws
 * ClassCastException. Checked exceptions from I/O and reflection are rethrown unwrapped through
 * doThrow.
 */
package geofence2;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.ui.InsetsListener;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.concurrent.futures.k_2;
import androidx.concurrent.futures.p_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.globus.cosmos.guides.R;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.common.util.concurrent.ListenableFuture;
import com.velbevik.ar.BaseAugmentedActivity;
import com.velbevik.view.journal.main.JournalMainFragment;
import com.velbevik.view.travel.destination.GuideAboutYourTripActivity;

import app.util2.AppUtils;
import app.util2.ViewCallback;

import app.events.Toggleable;

import extractor.ClockState;
import extractor.MediaSourceListener;
import extractor.SampleOutput;
import extractor.SampleWriter;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.util.Arrays;

import items.ItemDescriptor;
import items.ItemRegistration;
import items.ItemVisitor;

import itemgroups.ItemGroup;

import itemholders.ItemHolder;

import app.guide.loader.LoginFragment;

import mediautil.ByteStream;
import mediautil.Constants;
import mediautil.ListenerEvent;

import container.BindingListener;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.RandomAccessFiles;
import org.apache.commons.io.filefilter.MagicNumberFileFilter;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.io.function.IOTriConsumer;
import org.apache.commons.io.function.IOTriFunction;
import org.apache.commons.io.input.CharSequenceInputStream;
import org.apache.commons.io.input.SequenceReader;
import org.apache.commons.io.input.UncheckedBufferedReader;
import org.apache.commons.io.input.UncheckedFilterInputStream;
import org.apache.commons.io.input.UncheckedFilterReader;
import org.apache.commons.io.output.ThresholdingOutputStream;
import org.apache.commons.io.output.UncheckedFilterOutputStream;
import org.apache.commons.io.output.UnsynchronizedByteArrayOutputStream;
import org.apache.commons.lang3.Functions;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.NodeVisitor;

import app.refresh2.RefreshCallback;

import app.tasks4.JournalCompletionListener;
import app.tasks4.JournalEventHandler;

import texture.TextureHolder;

import streams.DeleteTaskFactory;

import messages.MessageUtils;

import app.guide.utils.GuideUtilsKt;

import app.callback.SortKeyListener;

import app.tasks.Processor2;

import app.browse.list.BaseBrowserFragment;

import app.filter.ui.FilterResultListener;
import app.filter.ui.FilterFragment;

import navigation.ActivityNavigator;

import futures.CompleterResolver;

import listeners.EventInvoker;

/**
 * Shared implementation of many small callback interfaces. {@link #kind} selects the behaviour
 * and {@link #delegate} is the object the callback works on.
 */
public final class CallbackAdapter implements
        OnFailureListener,
        SortKeyListener,
        Toggleable,
        ViewCallback,
        MediaSourceListener,
        IOSupplier,
        IOTriFunction,
        IOFunction,
        IOTriConsumer,
        Functions.FailableSupplier,
        NodeVisitor,
        InsetsListener,
        RefreshCallback,
        JournalCompletionListener,
        CompleterResolver,
        EventInvoker,
        BindingListener,
        androidx.concurrent.futures.l_2,
        ListenerEvent,
        guidelinks.GuideLinkHandler,
        app.functions.Transform
{
    // Selects which behaviour the multi-purpose methods perform
    public final int kind;

    // Object the callback operates on
    public final Object delegate;

    //--------------------------------------------------------------------------------------------
    // OnFailureListener

    @Override
    public void onFailure( Exception e )
    {
        ((k_2)delegate).b(Processor2.newResult());
    }

    //--------------------------------------------------------------------------------------------
    // SortKeyListener

    @Override
    public void onSortKeyChosen( String key )
    {
        // For this callback the delegate must be a LoginFragment. If the fragment is unavailable,
        // its email field is null, or the key is empty, nothing happens.
        LoginFragment fragment = (LoginFragment)delegate;
        if( !GuideUtilsKt.isFragmentUnavailable( fragment ) && fragment.emailField != null && !AppUtils.isEmptyText( key ) )
        {
            // The field is filled first, then focused, and the keyboard is opened last, so the
            // keyboard appears over the field that now holds the key.
            fragment.emailField.setText( key );
            fragment.emailField.requestFocus();
            fragment.emailField.requestFocusFromTouch();
            AppUtils.focusAndShowKeyboard( fragment.emailField.getEditText() );
        }
    }

    //--------------------------------------------------------------------------------------------
    // Construction

    public CallbackAdapter( Context context, k_2 completer ) {
        // This constructor always sets kind 0 and stores the passed object, the one onFailure
        // later hands a new Processor2 result to. GeofenceManager uses it as a failure listener.
        // The context argument is not stored.
        kind = 0;
        this.delegate = completer;
    }

    /**
     * General constructor. The kind decides which branch get, applyTransform, the three-argument
     * apply and invoke take. A kind no case lists falls into that method's default branch.
     */
    public CallbackAdapter( Object delegate, int kind ) {
        this.kind = kind;
        this.delegate = delegate;
    }

    //--------------------------------------------------------------------------------------------
    // Toggleable

    @Override
    public boolean isChecked()
    {
        // The delegate must be a FilterResultListener whose fragment is set. Navigation runs as a
        // side effect, and the method then reports true every time.
        FilterFragment fragment = ((FilterResultListener)delegate).fragment;
        ActivityNavigator.navigate(fragment.dialogHelper, fragment);
        return true;
    }

    //--------------------------------------------------------------------------------------------
    // ViewCallback

    @Override
    public void showMessage( String message )
    {
        GuideAboutYourTripActivity activity = (GuideAboutYourTripActivity)delegate;
        int defaultIndex = GuideAboutYourTripActivity.DEFAULT_INDEX;
        // The message is shown through TravelUtils with the short Toast duration, with the
        // activity as the host.
        app.helpers2.TravelUtils.showError( activity, android.widget.Toast.LENGTH_SHORT, message );
    }

    //--------------------------------------------------------------------------------------------
    // IOSupplier

    @Override
    public Object get()
    {
        // Each failure, checked or not, is caught below and rethrown as the same object, so
        // callers see the original IOException rather than a wrapper.
        try
        {
            switch(this.kind)
            {
                case 5:
                    // Kind 5 opens a new stream on every call, and the caller is responsible for
                    // closing it.
                    return ((URL)this.delegate).openStream();
                case 10:
                    return ((CharSequenceInputStream.Builder)this.delegate).get();
                case 11:
                    // The sequence's next reader. commons-io keeps nextReader() private, so it is
                    // called through reflection; its own IOException is passed on unwrapped.
                    java.lang.reflect.Method nextReader = SequenceReader.class.getDeclaredMethod("nextReader");
                    // Without setAccessible, invoking the private method would throw
                    // IllegalAccessException.
                    nextReader.setAccessible(true);
                    try {
                        return nextReader.invoke((SequenceReader)this.delegate);
                    } catch(java.lang.reflect.InvocationTargetException e) {
                        throw doThrow(e.getCause());
                    }
                case 12:
                    return ((UncheckedBufferedReader.Builder)this.delegate).get();
                case 13:
                    return ((UncheckedFilterInputStream.Builder)this.delegate).get();
                case 14:
                    return ((UncheckedFilterReader.Builder)this.delegate).get();
                default:
                    // Any kind not listed above, including 0, treats the delegate as a
                    // FailableCallable.
                    return ((Functions.FailableCallable)delegate).call();
            }
        }
        catch(Throwable ex)
        {
            // doThrow never returns. The throw keyword is there only so the compiler sees this
            // branch end.
            throw doThrow(ex);
        }
    }

    //--------------------------------------------------------------------------------------------
    // IOFunction

    // Object-returning function behaviour; the future-returning variant is apply(Object)
    @Override
    public Object applyTransform(Object t)
    {
        // Kinds 7 and 9 also cast the argument. All other kinds call the delegate and cast its
        // result to the camera provider.
        switch(this.kind)
        {
            // Kind 7 returns the delegate itself, and the argument t is not read.
            case 7:
                return (UnsynchronizedByteArrayOutputStream)delegate;
            case 9:
                // Whether the file holds the filter's magic number at its byte offset. commons-io
                // keeps both private, so they are read through reflection.
                try {
                    java.lang.reflect.Field magic = MagicNumberFileFilter.class.getDeclaredField("magicNumbers");
                    java.lang.reflect.Field offset = MagicNumberFileFilter.class.getDeclaredField("byteOffset");
                    magic.setAccessible(true);
                    offset.setAccessible(true);
                    byte[] magicNumbers = (byte[])magic.get(delegate);
                    // The result is a boxed Boolean. Example: with a four-byte magic number at
                    // offset 8, four bytes are read from file position 8 and compared byte by byte
                    // with the stored array.
                    return Arrays.equals(magicNumbers, RandomAccessFiles.read((RandomAccessFile)t, offset.getLong(delegate), magicNumbers.length));
                } catch(IOException | ReflectiveOperationException e) {
                    // Reflection errors and I/O errors both leave as the original exception, with
                    // no RuntimeException wrapper.
                    throw doThrow(e);
                }
        }
        // Every kind except 7 and 9 reaches here, so the delegate must accept invoke(t) in those
        // cases.
        return (q0.d_2)((p_2)delegate).invoke(t);
    }

    //--------------------------------------------------------------------------------------------
    // IOTriFunction

    @Override
    public Object apply(Object t, Object u, Object v) throws IOException
    {
        // Kind 6 reads from an InputStream delegate, and every other kind reads from a
        // RandomAccessFile. t is the buffer, u the start offset and v the maximum count. The boxed
        // result is the number of bytes read, or -1 at end of stream. Example: t=new byte[16],
        // u=4, v=8 fills at most buffer slots 4 to 11.
        switch(this.kind)
        {
            case 6:
                return ( (InputStream)this.delegate ).read( (byte[])t, ( (Integer)u ).intValue(),
                        ( (Integer)v ).intValue() );
            default:
                break;
        }
        return ( (RandomAccessFile)this.delegate ).read( (byte[])t, ( (Integer)u ).intValue(),
                ( (Integer)v ).intValue() );
    }

    //--------------------------------------------------------------------------------------------
    // IOFunction and IOTriFunction both declare andThen(IOFunction) with unrelated return types;
    // this one override (whose type is both) settles the clash. Nothing composes these adapters.

    @Override
    public CallbackAdapter andThen( IOFunction after )
    {
        // Every call throws, so composing an adapter fails at the point andThen is called.
        throw new UnsupportedOperationException( "CallbackAdapter functions are not composed" );
    }

    //--------------------------------------------------------------------------------------------
    // IOTriConsumer

    @Override
    public void accept(Object t, Object u, Object v)
    {
        ((UncheckedFilterOutputStream)delegate).write((byte[])t, (Integer)u, (Integer)v );
    }

    //--------------------------------------------------------------------------------------------
    // MediaSourceListener
    @Override
    public long clampPosition(long positionUs )
    {
        // The delegate must be a ClockState.
        ClockState obj = (ClockState) this.delegate;
        // Converts a microsecond position into an index at obj.rate per second, then clamps it to
        // the range 0 to count-1. Example: positionUs=2500000 with rate 30 gives 75. With count 50
        // the result is clamped to 49.
        return Constants.clamp( positionUs * obj.rate / 1000000L,
                0L,
                obj.count - 1L);
    }

    //--------------------------------------------------------------------------------------------
    // MediaSourceListener
    @Override
    public void prepareTracks(long positionUs, ByteStream allocator )
    {
        // The delegate must be a DeleteTaskFactory whose outputs field holds a SampleOutput array.
        SampleWriter.write( positionUs, allocator, (SampleOutput[]) ( (DeleteTaskFactory)this.delegate ).outputs );
    }

    //--------------------------------------------------------------------------------------------
    // Asynchronous function

    @Override
    public ListenableFuture apply( Object t )
    {
        // Same delegate call as the default branch of applyTransform, but the result is cast to
        // ListenableFuture.
        return (ListenableFuture)((p_2)delegate).invoke( t );
    }

    //--------------------------------------------------------------------------------------------
    // RefreshCallback
    // reloads the fragment once the refresh is complete

    @Override
    public void onRefreshComplete()
    {
        ((BaseBrowserFragment)delegate).refresh();
    }

    //--------------------------------------------------------------------------------------------
    // InsetsListener

    /**
     * Uses the display cutout inset as the start margin and the navigation bar inset
     * (at least the default margin) as the bottom margin of the AR controls.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets )
    {
        // The delegate must be the BaseAugmentedActivity whose views are adjusted below.
        BaseAugmentedActivity act = (BaseAugmentedActivity)delegate;
        int paddingLeft = BaseAugmentedActivity.DEFAULT_INDEX;

        androidx.core.view.WindowInsetsCompat sbType = insets;

        // 128: display cutout, 2: navigation bars
        final int inset = sbType.getInsets( 128 ).left;
        // The bottom margin never falls below the default margin. Example: a 48px navigation bar
        // with a 16px default gives 48, and a 0px bar gives 16.
        final int viewMargin = Math.max(sbType.getInsets( 2 ).bottom,
                act.getResources().getDimensionPixelSize(R.dimen.md_default_margin));

        // Its parent must be a LinearLayout, because the cast on the next line needs
        // LinearLayout.LayoutParams.
        final View description_layout = act.findViewById(R.id.arDescriptionLL);
        LinearLayout.LayoutParams description_layout_params = (LinearLayout.LayoutParams)description_layout.getLayoutParams();
        // setLayoutParams must follow the edit, otherwise the new margin is not applied in layout.
        description_layout_params.leftMargin = inset;
        description_layout.setLayoutParams(description_layout_params);

        // get the container
        ConstraintLayout container = (ConstraintLayout)act.findViewById(R.id.arConstraintLayout);
        // programmatically update the layout
        ConstraintSet set = new ConstraintSet();
        // clone constraints here
        set.clone(container);
        // start margin for the exit button
        set.setMargin(R.id.exitARTV, ConstraintSet.START, inset);
        // bottom margins
        set.setMargin(R.id.exitARTV, ConstraintSet.BOTTOM, viewMargin);
        // The exit and settings controls share one bottom margin, so they stay level.
        set.setMargin(R.id.settingsARTV, ConstraintSet.BOTTOM, viewMargin);
        // and commit on the container
        set.applyTo( container );

        // The original insets are passed on to the view's default handling, not marked as
        // consumed.
        return ViewCompat.onApplyWindowInsets(v, insets);
    }

    //--------------------------------------------------------------------------------------------
    // JournalCompletionListener

    @Override
    public void onComplete()
    {
        // The delegate must be a JournalEventHandler.
        JournalMainFragment fr = ((JournalEventHandler)delegate).fragment;
        // Returns early when the fragment is unavailable, so resetLoading never runs on it.
        if( GuideUtilsKt.isFragmentUnavailable(fr) )
        {
            return;
        }

        JournalMainFragment.resetLoading(fr);
    }

    //--------------------------------------------------------------------------------------------
    // CompleterResolver

    @Override
    public Object n( k_2 completer )
    {
        ( (TextureHolder)delegate ).nextFrameCompleter.set( completer );
        // The argument is stored in the TextureHolder first, and a fixed string is returned rather
        // than a computed value.
        return "textureViewImpl_waitForNextFrame";
    }

    //--------------------------------------------------------------------------------------------
    // EventInvoker

    @Override
    public void invoke( Object t )
    {
        // t must be an ItemVisitor. Kinds 25, 26 and 27 select a registration, a group or a
        // holder's item value. Any other kind treats the delegate as an ItemDescriptor.
        switch(this.kind)
        {
            case 25:
                ((ItemVisitor)t).visitRegistration( (ItemRegistration)delegate );
                return;
            case 26:
                ((ItemVisitor)t).visitGroup( (ItemGroup)delegate );
                return;
            case 27:
                ((ItemVisitor)t).visitValue( ((ItemHolder)delegate).item.value );
                return;
            default:
                ((ItemVisitor)t).visitDescriptor( (ItemDescriptor)delegate );
                return;
        }
    }

    //--------------------------------------------------------------------------------------------
    // NodeVisitor

    @Override
    public void head(Node node, int depth )
    {
        // The delegate StringBuilder collects text. Each text node adds its whole text, each br
        // element adds a newline, and other nodes add nothing. Example: <p>a<br>b</p> yields
        // "a\nb".
        if( node instanceof org.jsoup.nodes.TextNode )
        {
            ( (StringBuilder)delegate ).append( ( (org.jsoup.nodes.TextNode)node ).getWholeText() );
        }
        else if( "br".equals( node.nodeName() ) )
        {
            ( (StringBuilder)delegate ).append( "\n" );
        }
    }

    // Rethrows any throwable without the compiler requiring it to be declared
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException doThrow( Throwable thrown ) throws T
    {
        // T is erased, so the cast checks nothing and the original throwable leaves unchanged. The
        // RuntimeException return type only lets callers write throw doThrow(...).
        throw (T) thrown;
    }
}
