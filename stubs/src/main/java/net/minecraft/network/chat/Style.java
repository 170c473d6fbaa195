// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

import org.jspecify.annotations.Nullable;

/** How a piece of text looks and what clicking or hovering it does. */
public record Style(@Nullable ChatFormatting color, boolean bold, boolean underlined, @Nullable ClickEvent clickEvent,
        @Nullable HoverEvent hoverEvent) {
    public static final Style EMPTY = new Style(null, false, false, null, null);

    public Style withColor(ChatFormatting newColor) {
        return new Style(newColor, bold, underlined, clickEvent, hoverEvent);
    }

    public Style withBold(boolean newBold) {
        return new Style(color, newBold, underlined, clickEvent, hoverEvent);
    }

    public Style withUnderlined(boolean newUnderlined) {
        return new Style(color, bold, newUnderlined, clickEvent, hoverEvent);
    }

    public Style withClickEvent(@Nullable ClickEvent event) {
        return new Style(color, bold, underlined, event, hoverEvent);
    }

    public Style withHoverEvent(@Nullable HoverEvent event) {
        return new Style(color, bold, underlined, clickEvent, event);
    }

    /** Applies a formatting code: a colour, or bold / underline. */
    public Style applyFormat(ChatFormatting format) {
        return switch (format) {
            case BOLD -> withBold(true);
            case UNDERLINE -> withUnderlined(true);
            case RESET -> EMPTY;
            default -> format.ordinal() <= ChatFormatting.WHITE.ordinal() ? withColor(format) : this;
        };
    }
}
