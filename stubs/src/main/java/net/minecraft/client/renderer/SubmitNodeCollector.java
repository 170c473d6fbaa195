// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix4f;

/** Collects what renderers submit for the frame. It draws nothing: it records each submission in order. */
public class SubmitNodeCollector {
    /** Everything submitted so far, in order. */
    public final List<Submission> submissions = new ArrayList<>();

    /** Fills a buffer for custom geometry. */
    @FunctionalInterface
    public interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer buffer);
    }

    public sealed interface Submission permits Geometry, Text, ModelPose {
    }

    /** Custom geometry: its render type, the pose at submission and its vertices, already transformed. */
    public record Geometry(RenderType renderType, Matrix4f pose, List<Vertex> vertices) implements Submission {
    }

    /** Text at {@code (x, y)} under the pose at submission. */
    public record Text(Matrix4f pose, float x, float y, FormattedCharSequence text, boolean dropShadow,
            Font.DisplayMode displayMode, int light, int color, int backgroundColor, int outlineColor) implements Submission {
    }

    /** A posed model for a render state: the pose stack at submission and each part's pose, in part order. */
    public record ModelPose(net.minecraft.client.model.Model<?> model, Object state, Matrix4f pose,
            List<net.minecraft.client.model.geom.PartPose> parts) implements Submission {
    }

    /** One recorded vertex. */
    public static final class Vertex {
        public float x;
        public float y;
        public float z;
        public int color;
        public float u;
        public float v;
        public int light;
    }

    /** Records the model as posed now (models are shared, so the part poses are copied). */
    public void submitModel(net.minecraft.client.model.Model<?> model, Object state, PoseStack poseStack) {
        submissions.add(new ModelPose(model, state, new Matrix4f(poseStack.last().pose()),
                model.allParts().stream().map(net.minecraft.client.model.geom.ModelPart::storePose).toList()));
    }

    /** Runs {@code renderer} at once against a recording buffer and keeps what it added. */
    public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
        List<Vertex> vertices = new ArrayList<>();
        renderer.render(poseStack.last(), new Recorder(vertices));
        submissions.add(new Geometry(renderType, new Matrix4f(poseStack.last().pose()), List.copyOf(vertices)));
    }

    public void submitText(PoseStack poseStack, float x, float y, FormattedCharSequence text, boolean dropShadow,
            Font.DisplayMode displayMode, int light, int color, int backgroundColor, int outlineColor) {
        submissions.add(new Text(new Matrix4f(poseStack.last().pose()), x, y, text, dropShadow, displayMode, light,
                color, backgroundColor, outlineColor));
    }

    /** A buffer that appends a vertex per addVertex and sets the attributes of the last one. */
    private record Recorder(List<Vertex> vertices) implements VertexConsumer {
        @Override
        public VertexConsumer addVertex(float x, float y, float z) {
            Vertex vertex = new Vertex();
            vertex.x = x;
            vertex.y = y;
            vertex.z = z;
            vertices.add(vertex);
            return this;
        }

        @Override
        public VertexConsumer setColor(int argb) {
            vertices.getLast().color = argb;
            return this;
        }

        @Override
        public VertexConsumer setUv(float u, float v) {
            vertices.getLast().u = u;
            vertices.getLast().v = v;
            return this;
        }

        @Override
        public VertexConsumer setLight(int packedLight) {
            vertices.getLast().light = packedLight;
            return this;
        }
    }
}
