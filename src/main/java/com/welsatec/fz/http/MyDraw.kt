package com.welsatec.fz.http

/**
 * One of the user's drawings in PictureApi's "my works" pages; its fields come with the drawing
 * part (MyDrawListFragment), which reads them.
 */
class MyDraw
