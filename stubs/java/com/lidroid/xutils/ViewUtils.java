// 替身：xUtils 2 的 ViewUtils，只含本项目调用的成员
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 用反射完成注入：@ContentView 设置布局，@ViewInject 给字段赋控件，@OnClick 绑定点击方法。
 * 从 Activity 的类一直查到它的父类（到 android 自带的类为止）。
 */
public class ViewUtils {

    private ViewUtils() {
    }

    public static void inject(Activity activity) {
        // 布局：取离实际类最近的 @ContentView
        for (Class<?> c = activity.getClass(); isOwnClass(c); c = c.getSuperclass()) {
            // xUtils 2 reads @ContentView only from the activity's own class; this stub also
            // searches its superclasses.
            ContentView contentView = c.getAnnotation(ContentView.class);
            if (contentView != null) {
                activity.setContentView(contentView.value());
                break;
            }
        }
        // 先父类后子类，同一控件被两层都绑定时以子类为准
        List<Class<?>> classes = new ArrayList<>();
        // xUtils 2 injects only fields and methods declared on the activity's own class; this stub
        // includes superclasses as well.
        for (Class<?> c = activity.getClass(); isOwnClass(c); c = c.getSuperclass()) {
            classes.add(0, c);
        }
        for (Class<?> c : classes) {
            injectFields(activity, c);
            injectMethods(activity, c);
        }
    }

    private static boolean isOwnClass(Class<?> c) {
        if (c == null || c == Object.class) {
            return false;
        }
        String name = c.getName();
        return !name.startsWith("android.") && !name.startsWith("java.");
    }

    private static void injectFields(Activity activity, Class<?> c) {
        for (Field field : c.getDeclaredFields()) {
            ViewInject viewInject = field.getAnnotation(ViewInject.class);
            if (viewInject == null) {
                continue;
            }
            View view = activity.findViewById(viewInject.value());
            if (view == null) {
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(activity, view);
            } catch (IllegalAccessException e) {
                // xUtils 2 logs a failed field injection and carries on; this stub throws instead.
                throw new RuntimeException("注入控件失败：" + field, e);
            }
        }
    }

    private static void injectMethods(final Activity activity, Class<?> c) {
        for (final Method method : c.getDeclaredMethods()) {
            OnClick onClick = method.getAnnotation(OnClick.class);
            if (onClick == null) {
                continue;
            }
            method.setAccessible(true);
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        method.invoke(activity, v);
                    } catch (InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) {
                            throw (RuntimeException) cause;
                        }
                        if (cause instanceof Error) {
                            throw (Error) cause;
                        }
                        throw new RuntimeException(cause);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            };
            for (int id : onClick.value()) {
                View view = activity.findViewById(id);
                if (view != null) {
                    view.setOnClickListener(listener);
                }
            }
        }
    }
}
