/*
 * Declares a single int compile-time constant and nothing else.
 */
package app.resource.ids;

public final class StringIds {
    public static final int mtrl_badge_content_description = 2131558400;
}
