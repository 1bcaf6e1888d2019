package me.CalroRen.Funnysheep.title;

// The title sender the 1.9+ games call: the same job as TitleSender
public class TitleSender2 extends TitleSender {
}
