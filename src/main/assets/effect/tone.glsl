precision mediump float;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float tone;
uniform mat4 colorMatrix;

void main()
{
 vec4 c = texture2D(u_texture, v_texCoords);
 gl_FragColor = vec4(mix(c.rgb, (colorMatrix * c).rgb, tone), c.a);
}
