/*
 * Builds views for a LayoutInflater by creating any tag written as a fully qualified class name
 * through reflection, using its (Context, AttributeSet) constructor. The three-argument
 * onCreateView forwards to the four-argument one with a null parent, and that method does all the
 * work. Constructors are cached by name, and one argument array is reused on every call. Names
 * without a dot get null back, and each reflection failure is rethrown as an InflateException that
 * carries the attribute position.
 */
package com.privilin.hmcp.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;

import java.lang.reflect.Constructor;
import java.util.HashMap;

public class LayoutInflateFactory implements LayoutInflater.Factory2 {
    public static final String TAG = LayoutInflateFactory.class.getSimpleName();
    /**
     * Keyed by the class name as written in the layout, so a class is loaded and its constructor
     * resolved only the first time that name is seen.
     */
    private final HashMap<String, Constructor<? extends View>> sConstructorMap = new HashMap<>();
    private final Class<?>[] mConstructorSignature = new Class[]{Context.class,
            AttributeSet.class};
    private final Object[] mConstructorArgs = new Object[2];

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {

        // A <view class="..."> tag names its real class in the class attribute, so that value
        // takes the place of the tag name.
        if (name.equals("view")) {
            name = attrs.getAttributeValue(null, "class");
        }

        // Short names such as TextView have no package, and returning null leaves them to the
        // inflater's default handling.
        if (-1 == name.indexOf('.')) {
            LogUtils.d(TAG, "jdoe " + "name not contains . name=" + name);
            return null;
        }

        // The shared array's previous context is saved here and put back in finally, so the
        // context set for this call does not stay in the array afterwards.
        Context prevContext = (Context) mConstructorArgs[0];
        mConstructorArgs[0] = context;
        View view = null;

        Class<? extends View> clazz = null;
        Constructor<? extends View> constructor = null;

        try {
            LogUtils.d(TAG, "jdoe " + "name=" + name);
            constructor = sConstructorMap.get(name);
            if (constructor == null) {
                clazz = getClass().getClassLoader().loadClass(
                        name).asSubclass(View.class);
                constructor = clazz.getConstructor(mConstructorSignature);
                sConstructorMap.put(name, constructor);
            }

            mConstructorArgs[1] = attrs;
            constructor.setAccessible(true);
            LogUtils.d(TAG, "jdoe " + "constructor=" + constructor);
            view = constructor.newInstance(mConstructorArgs);

            LogUtils.d(TAG, "jdoe " + "constructor.newInstance view=" + view);
        } catch (NoSuchMethodException e) {
            InflateException ie = new InflateException(attrs
                    .getPositionDescription()
                    + ": Error inflating class "
                    + name);
            ie.initCause(e);
            throw ie;

        } catch (ClassCastException e) {
            // asSubclass throws this when the loaded class does not extend View.
            InflateException ie = new InflateException(attrs
                    .getPositionDescription()
                    + ": Class is not a View "
                    + name);
            ie.initCause(e);
            throw ie;

        } catch (ClassNotFoundException e) {
            InflateException ie = new InflateException(attrs
                    .getPositionDescription()
                    + ": Class not found "
                    + name);
            ie.initCause(e);
            throw ie;

        } catch (Exception e) {
            // Covers failures inside the constructor and access errors; clazz is still null when
            // the constructor came from the cache, so the message then reads <unknown>.
            InflateException ie = new InflateException(attrs
                    .getPositionDescription()
                    + ": Error inflating class "
                    + (clazz == null ? "<unknown>" : clazz.getName()));
            ie.initCause(e);
            throw ie;

        } finally {
            mConstructorArgs[0] = prevContext;
            // Clearing attrs stops the array from holding this layout's parsed attributes after
            // the view is built.
            mConstructorArgs[1] = null;
        }

        return view;
    }
}
