package kk.octopusx.mraid;

public interface MraidListener {
}
