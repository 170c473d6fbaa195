/*
 * Builds a vanilla book whose pages come from translation keys, one page per PAGES entry, each
 * with a bold title, a blank line and the body text. The journal page also gets an underlined link
 * that carries a custom click event. handleClickEvent catches that event and opens the journal
 * screen, and passes every other event to the book view. The guide does not pause the game.
 */
package com.gallevan.vanillapets.client;

import com.gallevan.vanillapets.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;

/**
 * The pet care guide, built on the vanilla book view so users get the familiar book UI.
 */
public class PetCareGuideScreen extends BookViewScreen {
    /**
     * Order here is page order; each key is looked up as vanillapets.guide.<key>.title and .text,
     * so a new entry needs both keys in the language files.
     */
    private static final String[] PAGES = {
            "welcome", "getting_a_pet", "needs", "bowls", "toilet", "sleep",
            "whistle", "play", "grooming", "loyalty", "tips", "journal"
    };

    /** Custom click event id of the journal link; handled on the client in {@link #handleClickEvent}. */
    private static final Identifier OPEN_JOURNAL = Constants.id("open_journal");

    public PetCareGuideScreen() {
        super(new BookAccess(pages()));
    }

    private static List<Component> pages() {
        List<Component> pages = new ArrayList<>();
        for (String key : PAGES) {
            MutableComponent page = Component.empty()
                    .append(Component.translatable("vanillapets.guide." + key + ".title")
                            .withStyle(ChatFormatting.BOLD))
                    .append("\n\n")
                    .append(Component.translatable("vanillapets.guide." + key + ".text"));
            // Only the page keyed journal gets the link; renaming that key in PAGES without
            // changing this check drops the link.
            if (key.equals("journal")) {
                page.append("\n\n").append(Component.translatable("vanillapets.guide.open_journal")
                        .withStyle(style -> style.withColor(ChatFormatting.DARK_BLUE)
                                .withUnderlined(true)
                                .withClickEvent(new ClickEvent.Custom(OPEN_JOURNAL, Optional.empty()))
                                .withHoverEvent(new HoverEvent.ShowText(
                                        Component.translatable("vanillapets.guide.open_journal.tooltip")))));
            }
            pages.add(page);
        }
        return pages;
    }

    @Override
    protected boolean handleClickEvent(ClickEvent clickEvent) {
        // Matching on the id leaves any other custom click event to the book view's own handling,
        // and returning true marks this one as handled.
        if (clickEvent instanceof ClickEvent.Custom custom && custom.id().equals(OPEN_JOURNAL)) {
            this.minecraft.gui.setScreen(new PetJournalScreen(this));
            return true;
        }
        return super.handleClickEvent(clickEvent);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
