// Stand-in for the Unity engine's player (not the engine): a plain view where the game would
// render, and UnitySendMessage, which records and prints what the game's scripts would receive.
package com.unity3d.player;

import android.content.Context;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer extends View {
    /** Each message as "gameObject method message", in the order sent. */
    public static final List<String> messages = new CopyOnWriteArrayList<>();

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(0xFF000000);
    }

    /**
     * Unity calls this method on that GameObject in the scene; here nothing does.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + " " + method + " " + message;
        messages.add(line);
        System.out.println("UnitySendMessage: " + line);
    }
}
