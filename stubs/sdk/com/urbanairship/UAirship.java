/*
 * Stand-in for the push SDK's UAirship (com.urbanairship), which no registry serves.
 * Only what the app calls: takeOff, shared(), the channel's id and its tag editor. It records the
 * tags it is given and sends nothing.
 */
package com.urbanairship;

import android.app.Application;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class UAirship {

    private static UAirship instance;

    private final Channel channel = new Channel();

    public static synchronized void takeOff(Application application) {
        if (instance == null) {
            instance = new UAirship();
        }
    }

    public static synchronized UAirship shared() {
        if (instance == null) {
            throw new IllegalStateException("UAirship.takeOff must be called first");
        }
        return instance;
    }

    public Channel getChannel() {
        return channel;
    }

    public static class Channel {
        /**
         * A random UUID from the start, unlike Airship, whose channel id is null until the channel
         * is created.
         */
        private final String id = UUID.randomUUID().toString();
        private final Map<String, Set<String>> tagGroups = new HashMap<>();

        public String getId() {
            return id;
        }

        public Map<String, Set<String>> getTagGroups() {
            return tagGroups;
        }

        public TagGroupsEditor editTagGroups() {
            return new TagGroupsEditor(this);
        }
    }

    public static class TagGroupsEditor {
        private final Channel channel;
        private final Map<String, Set<String>> added = new HashMap<>();
        private final Map<String, Set<String>> set = new HashMap<>();

        TagGroupsEditor(Channel channel) {
            this.channel = channel;
        }

        /**
         * Takes any object as its String.valueOf, where Airship's addTag takes a String.
         */
        public TagGroupsEditor addTag(String group, Object tag) {
            added.computeIfAbsent(group, g -> new LinkedHashSet<>()).add(String.valueOf(tag));
            return this;
        }

        public TagGroupsEditor setTag(String group, Object tag) {
            set.computeIfAbsent(group, g -> new LinkedHashSet<>()).add(String.valueOf(tag));
            return this;
        }

        public void apply() {
            synchronized (channel.tagGroups) {
                added.forEach((group, tags) -> channel.tagGroups.computeIfAbsent(group, g -> new LinkedHashSet<>()).addAll(tags));
                set.forEach((group, tags) -> channel.tagGroups.put(group, new LinkedHashSet<>(tags)));
            }
        }
    }
}
