precision mediump float;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float intensity;

void main()
{
 vec4 c = texture2D(u_texture, v_texCoords);
 gl_FragColor = vec4(mix(vec3(dot(c.rgb, vec3(0.299, 0.587, 0.114))), c.rgb, 1.6), c.a);
}
