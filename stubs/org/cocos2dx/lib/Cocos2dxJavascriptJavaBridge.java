package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the engine's script bridge. Where the engine would run a script, this prints it
 * as "js: <script>" and keeps it for tests to read.
 */
public class Cocos2dxJavascriptJavaBridge {
    public static final List<String> evaluated = Collections.synchronizedList(new ArrayList<>());

    public static void evalString(String script) {
        System.out.println("js: " + script);
        evaluated.add(script);
    }
}
