package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Stand-in for Minecraft's ClientPlayNetworkHandler (not served here): the players the server has listed. */
public class class_634 {
    private final List<class_640> players = new ArrayList<>();

    public Collection<class_640> method_2880() { return players; }
}
