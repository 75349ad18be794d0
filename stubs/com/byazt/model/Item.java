// Stand-in for an outside ad SDK's (com.byazt) item: its info, which holds the item's type.
package com.byazt.model;

public class Item {
    private final Info info;

    public Item(String type) {
        this.info = new Info(type);
    }

    public Info info() {
        return info;
    }

    public static final class Info {
        public final String type;

        public Info(String type) {
            this.type = type;
        }
    }
}
