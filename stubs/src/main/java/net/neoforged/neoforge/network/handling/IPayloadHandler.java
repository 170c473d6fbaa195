// Stand-in for NeoForge (written for this project from the mod's calls; not the loader's code).
package net.neoforged.neoforge.network.handling;

public interface IPayloadHandler<T> {
    void handle(T payload, IPayloadContext context);
}
