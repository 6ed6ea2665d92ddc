/*
 * Lays out a content slot with optional images on any of its four sides, in the manner of compound
 * drawables, inside one ConstraintLayout. The content box anchors to each present image's inner
 * edge or to the parent. Each image then aligns back to the content: top and bottom images are
 * centred across its width, and start and end images are centred along its height. Each image
 * references the content only on the axis the content does not use to reference it, so the links
 * form no cycle.
 */
package com.drarerex.frame.view.helper.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayout

@Composable
fun DrawableWrapper(
    modifier: Modifier = Modifier,
    @DrawableRes topRes:Int? = null,
    @DrawableRes startRes:Int? = null,
    @DrawableRes bottomRes:Int? = null,
    @DrawableRes endRes:Int? = null,
    content: @Composable () -> Unit,
){
    ConstraintLayout(
        modifier = modifier,
    ) {
        // All five references are created even when some drawables are null; an unused reference
        // is simply never constrained.
        val (startRef,topRef,bottomRef,endRef,centerRef) = createRefs()

        // The content sits between whichever drawables are present, otherwise against the parent edges
        Box(
            modifier = Modifier.constrainAs(centerRef){
                top.linkTo(if(topRes !=null) topRef.bottom else parent.top)
                bottom.linkTo(if(bottomRes !=null) bottomRef.top else parent.bottom)
                start.linkTo(if(startRes !=null) startRef.end else parent.start)
                end.linkTo(if(endRes !=null) endRef.start else parent.end)
                // The content's width stretches to the space between its start and end anchors.
                // For example, with only startRes set it fills from the start image's end to the
                // parent's end. Its height is left to wrap the content.
                width = androidx.constraintlayout.compose.Dimension.fillToConstraints
            }
        ){
            content()
        }

        topRes?.let {
            // With contentDescription null, accessibility services treat each image as decorative.
            Image(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier.constrainAs(topRef){
                    top.linkTo(parent.top)
                    start.linkTo(centerRef.start)
                    end.linkTo(centerRef.end)
                }
            )
        }

        startRes?.let {
            Image(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier.constrainAs(startRef){
                    top.linkTo(centerRef.top)
                    bottom.linkTo(centerRef.bottom)
                    start.linkTo(parent.start)
                }
            )
        }

        bottomRes?.let {
            Image(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier.constrainAs(bottomRef){
                    bottom.linkTo(parent.bottom)
                    start.linkTo(centerRef.start)
                    end.linkTo(centerRef.end)
                }
            )
        }

        endRes?.let {
            Image(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier.constrainAs(endRef){
                    top.linkTo(centerRef.top)
                    bottom.linkTo(centerRef.bottom)
                    end.linkTo(parent.end)
                }
            )
        }
    }
}
