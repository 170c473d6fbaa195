// Stand-in for NeoForge (written for this project from the mod's calls; not the loader's code).
package net.neoforged.fml.event;

/** An event posted on a mod's own bus. */
public interface IModBusEvent {
}
