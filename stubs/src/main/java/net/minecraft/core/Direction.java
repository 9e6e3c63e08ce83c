package net.minecraft.core;

// Stand-in for Minecraft's Direction, in its data value order.
public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int stepX, stepY, stepZ;

    Direction(int stepX, int stepY, int stepZ) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
    }

    public static Direction getApproximateNearest(double x, double y, double z) {
        Direction nearest = NORTH;
        double best = Double.MIN_VALUE;
        for (Direction direction : values()) {
            double dot = x * direction.stepX + y * direction.stepY + z * direction.stepZ;
            if (dot > best) {
                best = dot;
                nearest = direction;
            }
        }
        return nearest;
    }

    public static Direction from3DDataValue(int data) {
        return values()[Math.abs(data % 6)];
    }

    public int get3DDataValue() {
        return ordinal();
    }

    public Direction getOpposite() {
        return values()[ordinal() ^ 1];
    }

    public int getStepX() {
        return stepX;
    }

    public int getStepZ() {
        return stepZ;
    }
}
