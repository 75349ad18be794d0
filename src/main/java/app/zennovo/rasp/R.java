package app.zennovo.rasp;

public final class R {
}
