// Stand-in for the push service's client (a service, not rebuilt), under the names the app calls.
package com.xiaomi.mipush.sdk;

import java.util.List;

/** A command's result: the command and its arguments. */
public class MiPushCommandMessage {
    private final String command;
    private final List<String> arguments;

    public MiPushCommandMessage(String command, List<String> arguments) {
        this.command = command;
        this.arguments = arguments;
    }

    public String getCommand() {
        return command;
    }

    public List<String> getCommandArguments() {
        return arguments;
    }

    @Override
    public String toString() {
        return "command={" + command + "}, arguments={" + arguments + "}";
    }
}
