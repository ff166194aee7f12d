/* Stand-in for DAVE's SDK: the manifest base class; copies and generates the code of the (singleton) APP created last. */
package ifx.davex.app.manifest;

import groovy.lang.Closure;
import groovy.lang.GroovyObjectSupport;
import groovy.text.SimpleTemplateEngine;
import ifx.davex.manifest.enumeration.RequiringMode;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Stream;

public class AppManifest extends GroovyObjectSupport {

    private static AppManifest app;
    public final RequiringMode RSHARABLE = RequiringMode.SHARABLE;
    private final DaveEnv daveEnv;

    public AppManifest(DaveEnv daveEnv) {
        this.daveEnv = daveEnv;
        app = this;
    }

    public MVirtualResourceGroup MVirtualResourceGroup(String name, List<String> path) {
        return new MVirtualResourceGroup(name, path);
    }

    public MRequiredApp MRequiredApp(String name, String label, RequiringMode mode, String minVersion) {
        return new MRequiredApp(name, label, mode, minVersion, daveEnv);
    }

    public Object MF(Closure<?> closure, Class<?> type, List<?> cells) {
        return (Supplier<Object>) () -> type.cast(closure.call());
    }

    public static Object copy(String from, String to) {
        Path source = app.daveEnv.templates().toPath().resolve(from);
        Path target = app.daveEnv.output().toPath().resolve(to);
        try (Stream<Path> files = Files.walk(source)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Path dest = target.resolve(source.relativize(file).toString());
                Files.createDirectories(dest.getParent());
                Files.copy(file, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return target;
    }

    public static Object generate(String template, String to) {
        Path target = app.daveEnv.output().toPath().resolve(to);
        try {
            String text = Files.readString(app.daveEnv.templates().toPath().resolve(template));
            Files.createDirectories(target.getParent());
            Files.writeString(target, new SimpleTemplateEngine().createTemplate(text).make(new HashMap<>(Map.of("app", app))).toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return target;
    }
}
