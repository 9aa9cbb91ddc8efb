// Test host: loads the mod once per JVM through fabric.mod.json as the start command with --client
// does, and runs console lines on a stand-in server, returning what they print.
package net.valreren.airdrops;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;

final class Host {
    static {
        FabricLoader.getInstance().launch(EnvType.CLIENT, Path.of("config"));
    }

    final Path world;
    final MinecraftServer server;
    final Main console;

    /** A fresh server on a new empty world. */
    Host() throws Exception { this(Files.createTempDirectory("world")); }

    /** A server on the given world folder, started. */
    Host(Path world) {
        this.world = world;
        server = new MinecraftServer(world);
        AirdropManager.clear(server); // as the last server's stopping event would
        server.start();
        console = new Main(server);
    }

    /** Joins the stand-in client to this server, as --client does. */
    Host client() {
        net.minecraft.client.Minecraft.getInstance().start(server);
        return this;
    }

    /** Runs console lines as the start command does and returns what they printed. */
    String run(String... lines) {
        return capture(() -> {
            for (String l : lines) {
                if (l.equals("stop")) server.stop();
                else console.run(l);
            }
        });
    }

    /** What the code prints while it runs. */
    static String capture(Runnable code) {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            code.run();
        } finally {
            System.setOut(out);
        }
        return buf.toString();
    }

    /** Writes one config value and reloads it through the command. */
    static void config(String key, String value) throws Exception {
        Path f = Path.of("config/toniairdrops.properties");
        Files.writeString(f, Files.readString(f).replaceAll("(?m)^" + key + "=.*$", key + "=" + value));
        AirdropConfig.init();
    }
}
